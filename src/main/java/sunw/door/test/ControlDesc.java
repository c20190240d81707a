package sunw.door.test;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

import sunw.door.Naming;
import sunw.door.Orb;
import sunw.door.naming.ContextRef;

/**
 * Test-side record of one Victim subprocess listening on its own port. imports holds the targets
 * this site references and exports the ones it created. Every live instance is kept in all.
 */
public class ControlDesc {
    public static ControlDesc create(boolean verbose) {
	// Up to 10 attempts. A failed attempt doubles the shared pause, for example 2000, 4000, 8000
	// ms, and the pause stays doubled for later calls.
	for (int tryCount = 0; tryCount < 10; tryCount++) {
	    // The port advances even when an attempt fails, so a failed port is not tried again.
	    int port = nextPort++;

	    String cmd =
		System.getProperty("sunw.door.test.java", "/net/buildhost.example/export/javasys/jdk-1.0.2/bin/java") + " sunw.door.test.Victim";
	    if (verbose)
		cmd += " -v";
	    cmd += " " + port;

	    Process pro = null;
	    try {
		// A failed exec is fatal and is not retried.
		pro = runtime.exec(cmd);
	    } catch (Exception e) {
		System.err.println("Couldn't exec \"" + cmd + "\" : " + e);
		throw new Error("" + e);
	    }

	    // capture output from subprocess & print it
	    new Spitter(pro.getErrorStream());

	    // give subprocess time to set up
	    try {
		Thread.sleep(pauseMillis);
	    } catch (Exception e) {
		// nothing useful to do if interrupted
	    }

	    ControlRef control = null;
	    try {
		ContextRef context =
		    Orb.getContext(InetAddress.getLocalHost().getHostName(),
				   port);
		// Any failure to resolve "control" is taken to mean the subprocess was not ready yet.
		control = ControlStub.createRef();
		Naming.resolve(control, context, "control");
	    } catch (Exception e) {
		// try again with a bigger timeout
		pro.destroy();
		pauseMillis = 2 * pauseMillis;
		continue;
	    }

	    ControlDesc ans = new ControlDesc();
	    ans.port = port;
	    ans.control = control;
	    ans.pro = pro;
	    ans.verbose = verbose;

	    // Only a site whose control resolved is registered in all.
	    all.put(ans, ans);

	    return ans;
	}

	throw new Error("Couldn't make control");
    }


    public ControlRef getControl() {
	return control;
    }

    public int getExportCount() {
	return exports.size();
    }


    public void kill() {
	// Note - this may get called more than once.

	if (pro != null) {
	    if (verbose)
		printAll();

	    try {
		pro.getInputStream().close();
		pro.getOutputStream().close();
		pro.getErrorStream().close();
	    } catch (Exception e) {
		// nothing useful to do if this fails
	    }

	    pro.destroy();
	    // Clearing pro first makes a second kill, and any later noReferences on this site, do
	    // nothing.
	    pro = null;

	    // Tell everybody that we have imported to destroy their exports,
	    // so that remaining data structures will remain consistent.
	    for (Enumeration e = imports.getTags(); e.hasMoreElements(); e = imports.getTags()) {
		// The enumeration is fetched again after each removal because removing from the vector
		// shifts later elements.
		TargetDesc desc = (TargetDesc) e.nextElement();
		desc.decrementReferences();
		imports.remove(desc);
	    }

	    // Tell all other sites that they should destroy their imports
	    // from this site, since they're no longer valid.
	    for (Enumeration e = all.keys(); e.hasMoreElements(); ) {
		ControlDesc cd = (ControlDesc) e.nextElement();

		for (Enumeration f = cd.imports.getTags(); f.hasMoreElements(); ) {
		    TargetDesc td = (TargetDesc) f.nextElement();
		    if (td.getControlDesc() == this) {
			cd.imports.remove(td);
			// Restart after each removal for the same reason.
			f = cd.imports.getTags();
		    }
		}
	    }

	    if (verbose)
		printAll();

	    all.remove(this);
	}
    }

    public static void killAll() {
	for (Enumeration e = all.keys(); e.hasMoreElements(); )
	    ((ControlDesc) e.nextElement()).kill();
    }

    public void print() {
	System.err.println("ControlDesc for port " + port);
	for (Enumeration e = imports.getTags(); e.hasMoreElements(); ) {
	    TargetDesc desc = (TargetDesc) e.nextElement();
	    System.err.println("    import " + desc);
	}

	for (Enumeration e = exports.getTags(); e.hasMoreElements(); ) {
	    TargetDesc desc = (TargetDesc) e.nextElement();
	    System.err.println("    export " + desc);
	}
    }


    public static void printAll() {
	for (Enumeration e = all.keys(); e.hasMoreElements(); ) {
	    ControlDesc cd = (ControlDesc) e.nextElement();
	    cd.print();
	}
    }


    public void doOperation(ControlDesc target, int operation) {
	TargetDesc val = null;

	if (verbose) {
	    System.err.println("doOperation: " + Operations.toString(operation)
			    + " " + port + " + " + target.port);
	}

	// The code indexes 100-slot arrays, so codes outside 0..99 throw before the switch. Tried is
	// counted even when there is no import to act on, and done only on success.
	triedCounts[operation]++;

	try {
	    switch (operation) {
		case Operations.CREATE_TARGET: {
		    // A tag is port plus a shared counter, for example "7000/5", so tags are unique across
		    // all sites.
		    String tag = port + "/" + nextId++;
		    control.create(tag);
		    TargetDesc td = new TargetDesc(this, tag);
		    // A new target is both held and owned by this site.
		    imports.put(td);
		    exports.put(td);
		    break;
		}

		case Operations.SEND_CONSUME: {
		    TargetDesc td = (TargetDesc) imports.getRandom();
		    if (td == null)
			return;

		    control.sendConsume(target.control, td.getTag());
		    // A consume moves the holder to target, so the reference count does not change.
		    imports.remove(td);
		    // THe following puts the reference directly to the
		    // "other" guy's "imports" database.  In fact it
		    // is already there as shown by the protocol between
		    // the control port servants.  If we could get at
		    // the actual door reference we could prove that they
		    // really are the SAME door
		    target.imports.put(td);
		    break;
		}

		case Operations.SEND_COPY: {
		    TargetDesc td = (TargetDesc) imports.getRandom();
		    if (td == null)
			return;
		    control.sendCopy(target.control, td.getTag());
		    target.imports.put(td);
		    // A copy adds a holder, so the count goes up. Eat and drop below each remove one.
		    td.incrementReferences();
		    break;
		}

		case Operations.EAT: {
		    TargetDesc td = (TargetDesc) imports.getRandom();
		    if (td == null)
			return;

		    control.eat(td.getTag());
		    imports.remove(td);
		    td.decrementReferences();
		    break;
		}

		case Operations.KILL_VICTIM:		// nothing to do
		    break;

		case Operations.DROP: {
		    TargetDesc td = (TargetDesc) imports.getRandom();
		    if (td == null)
			return;

		    control.drop(td.getTag());
		    imports.remove(td);
		    td.decrementReferences();
		    break;
		}

		default:
		    throw new Error("Unexpected operation code");
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // Any remote failure aborts the whole run, and done is not counted.
	    throw new Error("" + e);
	}

	doneCounts[operation]++;
    }


    /**
     * Drops desc from exports, then polls the owning subprocess until it reports the tag invalid.
     * A killed site is skipped.
     */
    void noReferences(TargetDesc desc) {
	if (pro == null)
	    return;

	if (exports.get(desc) == null)
	    throw new Error("noReferences on bad TargetDesc ???");

	exports.remove(desc);

	// If it got exported, then it must get unexported!
	// Confirm that by doing an isValid.  Keep doing them,
	// forcing collection, until the whole thing is done
	// successfully.

	int attempts = 0;
	String tag = desc.getTag();

	// Up to 100 polls about 100 ms apart, asking every site to collect between polls.
	for (attempts = 0; attempts < 100; attempts++) {
	    try {
		if (! control.isValid(tag)) {
		    unrefCount++;
		    return;
		}
	    } catch (Exception e) {
		e.printStackTrace();
		throw new Error("isValid failed");
	    }

	    try {
		Thread.sleep(100L);
	    } catch (InterruptedException e) {
		// nothing useful to do if this fails
	    }

	    for (Enumeration e = all.keys(); e.hasMoreElements(); ) {
		ControlDesc cd = (ControlDesc) e.nextElement();
		try {
		    cd.control.gc();
		} catch (Exception ex) {
		    ex.printStackTrace();
		    throw new Error("" + ex);
		}
	    }
	}

	// Bad news.  The object was not unreferenced!
	throw new Error("tag " + tag + " was not unreferenced");
    }


    private ControlDesc() {
	// force it to be private
    }


    public static void summarize() {
	int totalTried = 0, totalDone = 0;

	for (int i = 0; i < triedCounts.length; i++) {
	    totalTried += triedCounts[i];
	    totalDone += doneCounts[i];
	}

	// Guards against dividing by zero when nothing was tried.
	int pct = totalTried == 0 ? 0 : (totalDone * 100) / totalTried;

	System.err.println("Attempted a total of "
	    + totalTried + " operations, of which "
	    + totalDone + " (" + pct + "%) were actually executed");

	for (int i = 0; i < triedCounts.length; i++) {
	    if (triedCounts[i] == 0)
		continue;
	    pct = (doneCounts[i] * 100) / triedCounts[i];
	    System.err.println("    tried " + triedCounts[i] + " "
		+ Operations.toString(i) + " of which "
		+ doneCounts[i] + " (" + pct + "%) were executed");
	}

	System.err.println("    processed " + unrefCount + " unrefs");

	// clear for next phase
	for (int i = 0; i < triedCounts.length; i++) {
	    // Counters are reset so each phase is summarized on its own.
	    triedCounts[i] = 0;
	    doneCounts[i] = 0;
	}

	unrefCount = 0;
    }


    private static int nextPort = 7000;
    private static int pauseMillis = 2000;
    private static Runtime runtime = Runtime.getRuntime();

    private boolean verbose;

    private int port;
    private Process pro;
    private ControlRef control;

    private static Hashtable all = new Hashtable();

    private Bag imports = new Bag();
    private Bag exports = new Bag();

    static int nextId = 1;
    private static int triedCounts[] = new int[100];
    private static int doneCounts[] = new int[100];

    private static int unrefCount = 0;
}
