package sunw.door;

/**
 * Thread to look for work on the other end of
 * a callback connection.
 */
class UpcallThread extends Thread {
    private Connection con;

    public void run() {
	MarshalBuffer b = new MarshalBuffer();
	while (true) {
	    // Each pass takes one queued call and runs it on its own connection.
	    InCallDesc icd = InCallDesc.getWork();
	    // This is kept so getConnection reports the connection of the latest upcall.
	    con = icd.con;
	    // we should check here that this guy
	    // hasn't timed out
	    con.doUpcall(b, icd);
	    // One buffer is reused for every upcall, so it must be emptied before the next one.
	    b.reset();
	}
    }

    Connection getConnection() {
	return con;
    }
}
