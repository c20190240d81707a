package sunw.door.test;

/**
 * Forces a collection and finalization every 30 seconds, forever. An interrupt only cuts a pause
 * short.
 */
class Collector extends Thread {
    private static final int pauseTime = 30000;

    public void run() {
	Runtime rt = Runtime.getRuntime();

	while (true) {
	    try {
		Thread.sleep(pauseTime);
	    } catch (InterruptedException e) {
		// nothing useful to do if this happens
	    }
	    rt.gc();
	    rt.runFinalization();
	}
    }
}
