package sunw.idl.demo.echo;

import sunw.door.Orb;

/**
 * Simple Echo server
 */
class EchoServer {
    static void syntaxError() {
	System.err.println ("Syntax is \"EchoServer [-v]\"");
	System.err.println ("    where -v => verbose");
	// Bad syntax exits with status 20.
	System.exit (20);
    }

    public static void main (String args[]) {
	for  (int i = 0; i < args.length; i++) {
	    String s = args[i];
	    // Each argument must start with '-'. Flags may be combined, as in "-vv".
	    if (s.charAt(0) != '-') syntaxError();
	    for (int j = 1; j < s.length(); j++) {
		switch (s.charAt(j)) {
		  case 'v':
		    Orb.setVerbose (true);
		    break;

		  default:
		    syntaxError();
		}
	    }
	}

	// Initialize the door/local CORBA environment.
	Orb.initialize (4490);
	Orb.logConnections (true);

	// Create and register an Echo "door".
	try {
	    // Published under the name "echo". A failure is printed and main returns.
	    Orb.publish ("echo", EchoSkeleton.createRef (new EchoImpl()));
	} catch (Exception e) {
	    System.err.println ("Couldn't bind object in naming context: " +e);
	    e.printStackTrace();
	    return;
	}

	// Inform the world about our new arr^W, door.
	System.err.println ("setup and bound Echo server object OK");
    }
}
