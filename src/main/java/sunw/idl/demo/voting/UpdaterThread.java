package sunw.idl.demo.voting;

// Periodically updates the booth's count for as long as this
// thread remains the booth's updater.
class UpdaterThread extends Thread {
    private static final int pauseMilliseconds = 3000;

    private BoothImpl theBooth;

    public UpdaterThread(BoothImpl booth) { theBooth = booth; }

    /**
     * Synchronized so that wait can be called on this thread's own monitor. Interrupts are
     * ignored. The loop ends only once the booth's updater is no longer this thread, and this is
     * checked after each pause.
     */
    public synchronized void run() {
	while(theBooth.getUpdater() == this) {
	    theBooth.updateCount();
	    theBooth.padTwitch();
	    try {
		// wait releases the monitor during the 3000 ms pause. A notify on this thread can end the
		// pause early.
		wait(pauseMilliseconds);
	    } catch (InterruptedException x) { }
	}
    }
    
}
