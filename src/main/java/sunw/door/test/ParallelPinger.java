/*
 * Load test that looks up one remote status service by name and then pings it from five threads at
 * once. main parses the host, an optional delay and an optional count into static fields, then
 * resolves the shared static target. Only after that does it start the threads, so each thread
 * starts with a bound reference. Each thread loops over the same target and prints its id after
 * every call.
 */
package sunw.door.test;

import sunw.door.Naming;
import sunw.door.Orb;
import sunw.door.naming.ContextRef;
import sunw.door.tabular.ServerRef;
import sunw.door.tabular.ServerStub;

class ParallelPinger extends Thread {

	//
	// Syntax is:			Pinger host [millis [count]]
	//

	private ParallelPinger(String id) {
		this.id = id;
	}

	static String targetMachine;

	static void syntaxError() {
		System.err.println("Syntax is \"Pinger hostname [millis] [count]\"");
		System.exit(5);
	}

	public static void main(String[] arguments) {
		// Accepts one to three arguments; syntaxError exits with status 5, so the parse steps
		// below never run on bad input.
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

		// Whichever thread finishes or fails first calls System.exit, which ends the other threads
		// mid-loop. A failure after one thread finished and disconnected is not reported.
		for (int i = 0; i < 5; i++)
			(new ParallelPinger("" + i)).start();
	}

	public void run() {
		System.err.println(id + " started");
		int pings = 0;
		try {
			for (pings = 0; pings < count; pings++) {
				target.getTabularInfo(false);
				System.err.println(" " + id);
				Thread.sleep(millis);
			}
			// Set before disconnecting, so exceptions that any thread raises once the connection
			// is torn down are swallowed rather than exiting with status 3.
			finished = true;
			Orb.disconnect(targetMachine, targetPort);
		}
		catch (Throwable t) {
			if (finished)
				return;
			System.err.println("Caught exception while invoking StatusServer: " + t);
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
	/**
	 * Volatile so the flag written by the first thread to finish is seen by the other threads'
	 * catch blocks.
	 */
	static volatile boolean finished;

	private String id;
}
