/*
 * Polls a Tabulator: it waits pauseMillis, calls step, and stops once it has been replaced or tab
 * is null.
 */
package sunw.idl.util;

class UpdaterThread extends Thread {
    private Tabulator tab;

    public UpdaterThread(Tabulator tab) {
	this.tab = tab;
    }

    public synchronized void run() {
	while (tab.updater == this && tab.tab != null) {
	    try {
		wait (tab.pauseMillis);
	    } catch (InterruptedException e) {
	    }
	    tab.step();
	}
    }
}
