/*
 * Background thread that takes doors from a FIFO queue and reports each as unreferenced: a door
 * with a local target receives a doorCall with the unreferenced method, and a remote door is
 * discarded through its connection.
 */
package sunw.door;

import java.util.Vector;

class DoorNotifier extends Thread {
    public void run() {
	MarshalBuffer mb = new MarshalBuffer();
	for ( ; ; ) {
	    Door d;
	    
	    synchronized( this ) {
		while( doors.size() == 0 ) {
		    try {
			wait();
		    } catch ( InterruptedException e ) {}
		}
		
		// The door leaves the queue under the monitor but is handled after releasing it, so add is
		// not blocked during the call.
		d = (Door)doors.elementAt( 0 );
		doors.removeElementAt( 0 );
	    }

	    // Exceptions are ignored so one failing door does not stop the loop.
	    try {
		if (d.target != null) {
		    // tell the local target it is no longer referenced
		    d.target.doorCall( mb, Subcontract.unreferencedMethod );
		} else {
		    d.getConnection().discardDoor( d );
		}
	    } catch( Exception e ){}
	}
    }

    public synchronized void add( Door d ) {
	doors.addElement( d );
	notify();
    }

    private Vector doors = new Vector();
}
