package sunw.door.test;

import sunw.corba.CORBAException;
import sunw.door.Orb;

//
// Operation-level tests for reference counting & unref.
//

class Scenarios {
    /**
     * The three victims are created once and shared by every scenario and every pass.
     */
    private static ControlRef victim0;
    private static ControlRef victim1;
    private static ControlRef victim2;
    static int nextId;
    static boolean verbose;

    static void syntaxError() {
	System.err.println("Syntax is \"Scenarios [-v]\"");
	System.err.println("    where -v => verbose");
	System.exit(20);
    }

    /**
     * Unlike Robo, any argument that is not an option is a syntax error.
     */
    public static void main(String[] arguments) {
	for (int nextArgument = 0;
	     nextArgument < arguments.length;
	     nextArgument++) {
	    String option = arguments[nextArgument];
	    if (option.charAt(0) != '-')
		syntaxError();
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
	try {
	    Orb.initialize(5000);
	    victim0 = createVictim();
	    victim1 = createVictim();
	    victim2 = createVictim();
	    // Runs all nine scenarios five times. nextId keeps tags distinct across passes: scenario1
	    // uses "jack0" on the first pass and "jack9" on the second.
	    for (int scenario = 0; scenario < 5; scenario++) {
		scenario1();
		scenario2();
		scenario3();
		scenario4();
		scenario5();
		scenario6();
		scenario7();
		scenario8();
		scenario9();
	    }
	    System.err.println("\nAll unref scenarios executed OK.\n");
	    ControlDesc.killAll();
	    pause(1000);
	    System.exit(0);
	}
	catch (Exception e) {
	    System.err.println("Unref.main caught " + e);
	    e.printStackTrace();
	    System.exit(5);
	}
    }

    private static ControlRef createVictim() {
	return ControlDesc.create(verbose).getControl();
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 seconds), until victim reports tag as not
     * valid. Between tries all three victims are asked to gc, because a reference held by any of
     * them can keep the tag alive.
     */
    private static void confirmUnref(ControlRef victim, String tag)
	throws CORBAException {
	for (int attempt = 0; attempt < 100; attempt++) {
	    if (victim.isValid(tag) == false)
		return;
	    pause(100);
	    victim0.gc();
	    victim1.gc();
	    victim2.gc();
	}
	// This is an Error, not an Exception, so main's catch block does not handle it.
	throw new Error("tag " + tag + " was not unreferenced");
    }

    private static void scenario1() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => created
	// A.sendc(X,B)		eatImpl => X, lockImpl, exportImpl
	// B.eat(X)		eatImpl => NULL
	//
	String tag = "jack" + nextId++;
	report("---------------- Starting scenario1/" + tag + " ----------------");
	victim0.create(tag);
	victim0.sendConsume(victim1, tag);
	victim1.eat(tag);
	// Every scenario creates its tag on victim0, so unreference is always confirmed there,
	// whichever victim held the tag last.
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario1/" + tag + " ----------------");
    }

    private static void scenario2() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => created
	// A.sendc(X,B)		eatImpl => X, lockImpl, exportImpl
	// B.sendc(X,C)		eatImpl => Y, lockImpl, exportImpl
	// C.eat(X)		eatImpl => NULL
	//
	String tag = "fred" + nextId++;
	report("---------------- Starting scenario2/" + tag + " ----------------");
	victim0.create(tag);
	victim0.sendConsume(victim1, tag);
	victim1.sendConsume(victim2, tag);
	victim2.eat(tag);
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario2/" + tag + " ----------------");
    }

    private static void scenario3() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => created
	// A.sendcp(X,B)	eatImpl => lockImpl, locked, exportImpl, 2 copies
	// B.sendcp(X,C)	eatImpl => lockImpl, locked, exportImpl, 3 copies
	// A.eat(X)		eatImpl => NULL, 2 copies
	// B.eat(X)		eatImpl => NULL, 1 copy
	// C.eat(X)		eatImpl => NULL
	//
	String tag = "harry" + nextId++;
	report("---------------- Starting scenario3/" + tag + " ----------------");
	victim0.create(tag);
	victim0.sendCopy(victim1, tag);
	victim1.sendCopy(victim2, tag);
	victim0.eat(tag);
	victim1.eat(tag);
	victim2.eat(tag);
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario3/" + tag + " ----------------");
    }

    private static void scenario4() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => created
	// A.sendc(X,B)		eatImpl => lockImpl, exportImpl, X
	// B.sendc(X,A)		eatImpl => lockImpl, exportImpl, Y
	// sleep(100)
	// A.eat(Y)		eatImpl => NULL
	//
	String tag = "tom" + nextId++;
	report("---------------- Starting scenario4/" + tag + " ----------------");
	victim0.create(tag);
	victim0.sendConsume(victim1, tag);
	victim1.sendConsume(victim0, tag);
	pause(100);
	victim0.eat(tag);
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario4/" + tag + " ----------------");
    }

    private static void scenario5() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => locked(Y)
	// A.sendcp(X,B) 		eatImpl => Y, lockImpl, locked, exportImpl, 2 copies
	// B.sendcp(X,A) 		eatImpl => Y, lockImpl, locked, exportImpl, 3 copies
	// B.sendcp(X,A) 		eatImpl => Y, lockImpl, locked, exportImpl, 4 copies
	// sleep(100)
	// A.eat(Y)		eatImpl => NULL, 3 copies
	// A.eat(Y)		eatImpl => NULL, 2 copies
	// A.eat(Y)		eatImpl => NULL, 1 copy
	// sleep(100)
	// B.eat(Y)		eatImpl => NULL
	//
	String tag = "tom" + nextId++;
	// Scenarios 5, 6 and 7 share the "tom" prefix; only nextId tells their tags apart.
	report("---------------- Starting scenario5/" + tag + " ----------------");
	victim0.create(tag);
	victim0.sendCopy(victim1, tag);
	victim1.sendCopy(victim0, tag);
	victim1.sendCopy(victim0, tag);
	pause(100);
	// One eat per copy victim0 received plus its original, three in all; victim1 eats its single
	// copy afterwards.
	victim0.eat(tag);
	victim0.eat(tag);
	victim0.eat(tag);
	pause(100);
	victim1.eat(tag);
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario5/" + tag + " ----------------");
    }

    private static void scenario6() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => Y
	// A.sendcp(X,A) 		eatImpl => Y, lockImpl, locked, exportImpl, 1 copy
	// A.sendcp(X,A) 		eatImpl => Y, lockImpl, locked, exportImpl, 2 copies
	// A.sendc(X,A)			eatImpl => Y, lockImpl, exportImpl
	// A.sendc(X,A)			eatImpl => Y, lockImpl, exportImpl
	// sleep(100)
	// A.eat(Y)		eatImpl => NULL, 2 copies
	// A.eat(Y)		eatImpl => NULL, 1 copy
	// A.eat(Y)		eatImpl => NULL
	//
	String tag = "tom" + nextId++;
	report("---------------- Starting scenario6/" + tag + " ----------------");
	victim0.create(tag);
	// Here victim0 sends to itself, so every copy and consume stays within one control.
	victim0.sendCopy(victim0, tag);
	victim0.sendCopy(victim0, tag);
	victim0.sendConsume(victim0, tag);
	victim0.sendConsume(victim0, tag);
	pause(100);
	victim0.eat(tag);
	victim0.eat(tag);
	victim0.eat(tag);
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario6/" + tag + " ----------------");
    }

    private static void scenario7() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => X
	// A.sendc(X,A)			eatImpl => lockImpl, exportImpl, Y
	// A.sendc(X,A)			eatImpl => lockImpl, exportImpl, Y
	// sleep(100)
	// A.eat(Y)		eatImpl => NULL
	//
	String tag = "tom" + nextId++;
	report("---------------- Starting scenario7/" + tag + " ----------------");
	victim0.create(tag);
	victim0.sendConsume(victim0, tag);
	victim0.sendConsume(victim0, tag);
	pause(100);
	victim0.eat(tag);
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario7/" + tag + " ----------------");
    }

    private static void scenario8() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => created
	// A.drop(X)		dropImpl => NULL
	//
	String tag = "dave" + nextId++;
	report("---------------- Starting scenario8/" + tag + " ----------------");
	victim0.create(tag);
	// No transfer at all: the tag is created and dropped on the same victim.
	victim0.drop(tag);
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario8/" + tag + " ----------------");
    }

    private static void scenario9() throws CORBAException {
	//
	// A.create(X)  (!X)	createImpl => created
	// A.sendc(X,B)			eatImpl => X, lockImpl, exportImpl
	// B.drop(X)			dropImpl => NULL
	//
	String tag = "dave" + nextId++;
	report("---------------- Starting scenario9/" + tag + " ----------------");
	victim0.create(tag);
	victim0.sendConsume(victim1, tag);
	victim1.drop(tag);
	confirmUnref(victim0, tag);
	report("---------------- Finished scenario9/" + tag + " ----------------");
    }

    private static void pause(int milliseconds) {
	try {
	    Thread.sleep(milliseconds);
	}
	catch (InterruptedException e) {
	}
    }

    private static void report(String message) {
	// Scenario banners are printed only with -v.
	if (verbose == true)
	    System.err.println(message);
    }
}
