package sunw.door;

/**
 *  Thread to check all clients with open connections
 *  for responsiveness.
 */
class TimeoutThread extends Thread {
    private int pauseMillis;

    /**
     * Create a thread that checks for timeouts every given number of seconds.
     */
    TimeoutThread(int seconds) {
	// The argument is in seconds, so for example 30 gives a 30000 ms pause.
	pauseMillis = seconds * 1000;
    }

    /**
     *  Periodically peruse the list of open connections, looking
     *  for those who have failed to respond within the timeout interval.
     */
    public void run() {
	while (true) {
	    Connection.processAllTimeouts();
	    try {
		// An interrupt is only logged. The loop goes on, so this thread never ends.
		sleep(pauseMillis);
	    } catch (InterruptedException e) {
		System.err.println("timeout thread interrupted");
	    }
	}
    }
	
}
