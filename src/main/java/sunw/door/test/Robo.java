/*
 * Randomized stress test for reference counting and unreferenced notification. main creates five
 * controls in a shared bag. Each loop iteration applies 40 random breeder operations between
 * random pairs of controls, then applies culler operations until no control reports any exported
 * target. A run completes only when every iteration drains to zero; otherwise an Error stops it.
 */
package sunw.door.test;

import java.util.Enumeration;

import sunw.door.Orb;

//
// Operation-level tests for reference counting & unref.
//

class Robo {
    static Bag controls = new Bag();
    static boolean verbose;
    /**
     * Number of breed-then-drain iterations; the optional numeric argument overrides it.
     */
    static int loops = 20;

    static void loop(int iterations) {
	for (int iterationNumber = 0; iterationNumber < iterations; iterationNumber++) {
	    for (int steps = 0; steps < 40; steps++) {
		int operation = Operations.getBreeder();
		ControlDesc controlA = (ControlDesc) controls.getRandom();
		// KILL_VICTIM swaps controlA out of the bag for a fresh control before the operation runs.
		if (operation == Operations.KILL_VICTIM) {
		    // Occasionally kill & recreate a controlImpl
		    // (or else in the limit all controls get unref-ed)
		    controlA.kill();
		    controls.remove(controlA);
		    controls.put(ControlDesc.create(verbose));
		}
		ControlDesc controlB = (ControlDesc) controls.getRandom();
		controlA.doOperation(controlB, operation);
	    }
	    // Drain phase: the total is rechecked before each culler step, and after 1001 culler
	    // operations without reaching zero, all controls are printed and an Error ends the run.
	    int limit = 0;
	    while (true) {
		int totalTargets = totalTargetCount();
		if (totalTargets == 0)
		    break;
		if (limit > 1000) {
		    ControlDesc.printAll();
		    throw new Error("Targets aren't going away !!??");
		}
		int operation = Operations.getCuller();
		ControlDesc controlA = (ControlDesc) controls.getRandom();
		ControlDesc controlB = (ControlDesc) controls.getRandom();
		controlA.doOperation(controlB, operation);
		limit++;
	    }
	}
    }

    static void syntaxError() {
	System.err.println("Syntax is \"Robo [-v] [loops]\"");
	System.err.println("    where -v => verbose");
	System.exit(20);
    }

    private static void pause(int milliseconds) {
	try {
	    Thread.sleep(milliseconds);
	}
	catch (InterruptedException e) {
	}
    }

    public static int totalTargetCount() {
	int result = 0;
	Enumeration e = controls.getTags();
	while (e.hasMoreElements()) {
	    ControlDesc control = (ControlDesc) e.nextElement();
	    // The drain loop stops only when this sum is zero.
	    result += control.getExportCount();
	}
	return result;
    }

    public static void main(String[] arguments) {
	int nextArgument;
	for (nextArgument = 0; nextArgument < arguments.length; nextArgument++) {
	    String option = arguments[nextArgument];
	    // The first argument not starting with '-' ends option parsing and is taken as the loop
	    // count; any argument after it is rejected.
	    if (option.charAt(0) != '-')
		break;
	    for (int position = 1; position < option.length(); position++) {
		switch (option.charAt(position)) {
		case 'v':
		    verbose = true;
		    break;
		default:
		    syntaxError();
		}
	    }	
	}
	if (nextArgument < arguments.length) {
	    try {
		loops = Integer.parseInt(arguments[nextArgument++]);
	    }
	    catch (Exception e) {
		syntaxError();
	    }
	}
	if (nextArgument < arguments.length) {
	    syntaxError();
	}
	Orb.initialize();

	for (int index = 0; index < 5; index++)
	    controls.put(ControlDesc.create(verbose));
	loop(loops);

	ControlDesc.summarize();
	System.err.println("\nUnref robo test completed OK.\n");
	ControlDesc.killAll();
	pause(1000);
	System.exit(0);
    }
}
