/*
 * Starts a server process: it initializes the ORB on the port given as the last argument, creates
 * a control object for that port and binds it as "control" in the ORB's own context.
 */
package sunw.door.test;

import sunw.door.Naming;
import sunw.door.Orb;

class Victim
{

	static boolean	verbose = false;

	static void syntaxError() {
		System.err.println("Syntax is \"Victim [-v] port\"");
		System.err.println("    where -v => verbose");
		System.exit(20);
	}

	public static void main(String[] args) {
		// Stops before the last argument so that it is always read as the port; a lone "-v"
		// therefore becomes the port and fails parseInt.
		for (int i = 0; i < args.length - 1; i++) {
			String option = args[i];
			if (option.charAt(0) != '-') {
				syntaxError();
			}
			for (int j = 1; j < option.length(); j++) {
				switch (option.charAt(j)) {
				case 'v':
					verbose = true;
					break;
				default:
					syntaxError();
				}
			}
		}
		if (args.length < 1) {
			syntaxError();
		}
		try {
			int port = Integer.parseInt(args[args.length-1]);
			Orb.initialize(port);
			ControlRef control = ControlImpl.create(port, verbose);
			Naming.rebind(Orb.getOurContext(), "control", control);
		} catch (Exception e) {
			System.err.println("Victim.main caught " + e);
			e.printStackTrace();
			System.exit(5);
		}
	}
}
