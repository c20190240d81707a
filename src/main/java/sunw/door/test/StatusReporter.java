/*
 * Background thread that prints, every ten seconds, the current connection counts along with call
 * and connection-open rates since the previous report, read from counters in StatusImpl and Orb.
 */
package sunw.door.test;

import java.util.Date;

import sunw.door.Orb;

class StatusReporter extends Thread {

    private static final int pauseTime = 10 * 1000;

    int lastCalls;
    Date lastDate;
    int lastConnections;

    public void run() {
	lastCalls = StatusImpl.getCalls();
	lastDate = new Date();
	lastConnections = Orb.totalConnectionOpens();
	while (true) {
	    try {
		Thread.sleep(pauseTime);
	    }
	    catch (InterruptedException e) {
	    }
	    int calls = StatusImpl.getCalls();
	    int callsDelta = calls - lastCalls;
	    Date date = new Date();
	    float timeDelta = date.getTime() - lastDate.getTime();
	    int connections = Orb.totalConnectionOpens();
	    int connectionsDelta = connections - lastConnections;
	    float rate = 0;
	    if (callsDelta != 0)
		rate = callsDelta / (timeDelta / 1000.0F);
	    // Truncates toward zero to two decimals: 2537 calls over 10000 ms gives 253.7, and 253.749
	    // becomes 25374 and then 253.74.
	    rate = ((int) (rate * 100))/ 100.0F;
	    float connectionsRate = 0;
	    if (connectionsDelta != 0)
		connectionsRate = connectionsDelta / (timeDelta / 1000.0F);
	    connectionsRate = ((int) (connectionsRate * 100))/ 100.0F;
	    System.err.println(Orb.getConnectionCount() + " connections"
			       + " (" + Orb.getPassiveConnectionCount() + " passive)"
			       + ".  " + rate + " calls/second."
			       + "  " + connectionsRate + " connections/second."
			       );
	    // The current readings become the baseline, so each rate covers only the last interval.
	    lastCalls = calls;
	    lastDate = date;
	    lastConnections = connections;
	}
    }
}
