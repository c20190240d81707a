/*
 * Starts the ORB on port 4493 with connection logging, wraps a GuestBookImpl in a skeleton-backed
 * reference and publishes it under "the.guest.book". A publish Failure is printed and main returns
 * without the success line.
 */
package sunw.idl.demo.guest;

import sunw.door.Orb;
import sunw.door.naming.Failure;

public class GuestBookServer {

    static int servicePort = 4493;
    static String pathName = "the.guest.book";

    public static void main(String[] argv) {

	Orb.initialize(servicePort);
	Orb.logConnections(true);

        /**
         * Publish our GuestBook implementation with the naming service.
         */

	try {
	    GuestBookRef target = GuestBookSkeleton.createRef(new GuestBookImpl());
	    Orb.publish(pathName, target);
	} catch (Failure f) {
	    System.err.println("Couldn't bind object in naming context: " + f.getMessage());
	    return;
	}

	System.err.println("setup and bound "+pathName+" server object OK");

    }
}
