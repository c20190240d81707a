/*
 * Rebuilds the StatusImpl snapshot about once a second, forever, ignoring interrupts.
 */
package sunw.door.test;

class StatusImplThread extends Thread {

    public void run() {
	while (true) {
	    try {
		Thread.sleep(1000);
	    }
	    catch (InterruptedException e) {
	    }
	    StatusImpl.update();
	}
    }
}
