/*
 * Represents either a local endpoint with a DoorTarget or a remote one given by address, port and
 * network id, with a reference count. The first time the count drops to 1 the door is queued on a
 * single shared DoorNotifier thread, which is started on first use.
 */
package sunw.door;

import java.io.IOException;

public class Door {
    int references;
    private Connection conn;
    boolean revoked = false;
    boolean sentUnreferenced = false;
    DoorTarget target;
    int addr = 0;
    int port = 0;
    int networkId = 0;

    static DoorNotifier notifier = null;
    
    Door() {
    }

    Door( DoorTarget target ) {
	this();
	this.target = target;
    }

    /**
     * The connection is looked up by address and port on first use and kept for later calls.
     */
    Connection getConnection() throws IOException {
	if (conn == null) {
	    conn = Connection.findConnection( addr, port );
	}
	return conn;
    }

    public synchronized void incrementReference() {
	references++;
    }

    synchronized void decrementReference() {
	references--;
	// Reaching 1, not 0, triggers the queueing, and sentUnreferenced limits it to once per door.
	if (!sentUnreferenced && references == 1) {
	    initializeNotifier();
	    notifier.add( this );
	    sentUnreferenced = true;
	}
    }

    DoorTarget getTarget() {
	return target;
    }

    public String toString() {
	String r = (super.toString() + "/refs=" + references + "/SentUnref="+sentUnreferenced);
	if (target == null) {
	    r += "/target=null";
	} else {
	    r += "/target!=null";
	}
	return r;
    }

    /**
     * Synchronized on the class because decrementReference only locks one door, so two doors could
     * otherwise both start a notifier.
     */
    private static synchronized void initializeNotifier() {
	if (notifier != null) {
	    return;
	}
	notifier = new DoorNotifier();
	notifier.start();
    }
}
