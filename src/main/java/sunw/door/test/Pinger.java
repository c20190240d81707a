/*
 * Single-threaded load test that resolves services/Status on the given host at port 6500, then
 * calls it repeatedly with a fixed pause. The arguments are the host, an optional delay in
 * milliseconds and an optional call count. Exit status 5 marks bad arguments or a failed lookup, 3
 * a failed call, and 0 success.
 */
package sunw.door.test;

import sunw.door.Naming;
import sunw.door.Orb;
import sunw.door.naming.ContextRef;
import sunw.door.tabular.ServerRef;
import sunw.door.tabular.ServerStub;

class Pinger {

    //
    // Syntax is:			Pinger host [millis [count]]
    //

    static String targetMachine;

    static void syntaxError() {
	System.err.println("Syntax is \"Pinger hostname [millis] [count]\"");
	System.exit(5);
    }

    public static void main(String[] arguments) {
	if (arguments.length < 1 || arguments.length > 3)
	    syntaxError();
	int nextArgument = 0;
	targetMachine = arguments[nextArgument++];
	if (nextArgument < arguments.length) {
	    try {
		millis = Integer.parseInt(arguments[nextArgument++]);
	    }
	    catch (Exception e) {
		syntaxError();
	    }
	}
	if (nextArgument < arguments.length) {
	    try {
		count = Integer.parseInt(arguments[nextArgument++]);
	    }
	    catch (Exception e) {
		syntaxError();
	    }
	}
	try {
	    ContextRef context = Orb.getContext(targetMachine, targetPort);
	    target = ServerStub.createRef();
	    Naming.resolve(target, context, pathname);
	}
	catch (Throwable e) {
	    System.err.println("Pinger main caught: " + e);
	    e.printStackTrace();
	    System.exit(5);
	}
	System.err.println("Pinger started."
			   + "  Target = " + targetMachine + "/" + targetPort
			   + ",  delay = " + millis + " millis"
			   + ",  count = " + count);
	try {
	    int pings = 0;
	    // One call passing true comes before the loop of count calls that pass false, so count+1
	    // calls are made in all; with the defaults that is 1000000001 calls spaced 10 ms apart.
	    target.getTabularInfo(true);
	    for (pings = 0; pings < count; pings++) {
		target.getTabularInfo(false);
		Thread.sleep(millis);
	    }
	    Orb.disconnect(targetMachine, targetPort);
	}
	catch (Throwable t) {
	    System.err.println("Caught exception while invoking StatusServer: "
			       + t);
	    System.exit(3);
	}
	System.err.println("Pinger exiting OK");
	System.exit(0);
    }

    static int targetPort = 6500;
    static String pathname = "services/Status";

    static int millis =	  10;
    static int count =	  1000000000;

    static ServerRef target;
}
