/*
 * Accepts TCP connections on a server socket in a loop and wraps each accepted socket in a new
 * Connection, until an accept error that is not transient ends the thread.
 */
package sunw.door;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

class AcceptThread extends Thread {
    private ServerSocket ss;
    
    AcceptThread( ServerSocket ss ) {
	this.ss = ss;
    }

    public synchronized void run() {
	for ( ; ; ) {
	    try {
		Socket s = ss.accept();
		new Connection( s );
	    } catch( IOException e ) {
		// Only these two messages count as transient; the thread waits a second and retries, and
		// any other error is reported and stops accepting.
		if ("Resource temporarily unavailable".equals(e.getMessage()) ||
		    "No message of desired type".equals(e.getMessage())) {
		    try {
			wait(1000);
		    } catch (InterruptedException ie) {
		    }
		} else {
		    if (Connection.err != null) {
			Connection.err.println( "Couldn't accept on TCP server socket: " + e );
		    }
		    break;
		}
	    }
	}
    }
}
