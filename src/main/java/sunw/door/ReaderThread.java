/*
 * Pools reader threads: allocate gives a Connection to an idle thread from the free list or starts
 * a new one. That thread passes each packet read from the connection's socket to processInput,
 * calls processInput(null) when reading stops, and then returns itself to the free list.
 */
package sunw.door;

import java.io.IOException;

//
// Reuse these instead of allocating them forever
//

class ReaderThread extends Thread
{
    private Connection con;
    private ReaderThread next;

    static synchronized
    void allocate(Connection con)
    {
	ReaderThread thr;

	lock.lock();
	if (freelist != null) {
	    thr = freelist;
	    freelist = thr.next;
	} else {
	    thr = new ReaderThread();
	    thr.start();
	}
	thr.con = con;
	thr.work.signal();
	lock.unlock();
    }

    private
    ReaderThread()
    {
    }

    public void
    run()
    {
	while (true) {
	    Packet p;

	    lock.lock();
	    while (con == null) {
		work.wait(lock);
	    }
	    lock.unlock();

	    // An IOException, including EOF, ends only this connection's loop, not the thread.
	    while (con.sockin != null) {
		try {
		    p = Packet.read(con.sockin);
		} catch (IOException e) {
		    if (Connection.verbose) con.report("Socket read exception " + e.getMessage());
		    break;
		}
		con.processInput(p);
	    }

	    con.processInput(null);
	    if (Connection.verbose) con.report("Reader done");
	    con = null;

	    lock.lock();
	    next = freelist;
	    freelist = this;
	    lock.unlock();
	}
    }

    private Condition work = new Condition();
    private static Lock lock = new Lock();
    private static ReaderThread	freelist;
}
