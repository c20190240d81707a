/*
 * Serves as the control object inside one process. It keeps imports (identity to TargetRef) for
 * the references it holds and exports (identity to itself) for the targets it created. create
 * registers an identity in both. The send, accept, fetch and get methods move references between
 * control objects, and the consume variants remove the local import first. isValid reports whether
 * an export is still listed until discardExport removes it. Every failure is rethrown as an Error.
 */
package sunw.door.test;

import sunw.corba.ObjectImpl;
import sunw.door.SingletonServer;

public class ControlImpl
    implements ControlServant
{
    /**
     * The skeleton built over a SingletonServer is what callers reach; port and verbose only
     * affect report output.
     */
    public static ControlRef create(int port, boolean verbose) {
	ControlImpl impl = new ControlImpl();
	impl.port = port;
	impl.verbose = verbose;

	return ControlSkeleton.createRef(new SingletonServer(), impl);
    }


    public void create(String identity) {
	report("create " + identity);

	try {
	    TargetRef ref = TargetImpl.create(identity, this);

	    // The import holds the live reference used by later send, eat and drop calls, while the
	    // export entry only records the identity for isValid.
	    imports.put(identity, ref);
	    exports.put(identity, identity);
	} catch (Exception e) {
	    System.err.println("create failed: " + e);
	    throw new Error("create " + e);
	}
    }


    public void sendCopy(ControlRef target, String identity) {
	report("sendCopy " + identity);

	try {
	    TargetRef ref = lookup(identity);
	    check(ref);

	    // A copy leaves the local import in place, so both sides then hold the reference.
	    target.acceptCopy(identity, ref);
	} catch (Exception e) {
	    System.err.println("sendCopy failed: " + e);
	    throw new Error("sendCopy " + e);
	}
    }


    public void sendConsume(ControlRef target, String identity) {
	report("sendConsume " + identity);

	try {
	    // The import is removed before the hand-off, so if acceptConsume fails, this side has
	    // already lost its entry.
	    TargetRef ref = lookupAndRemove(identity);
	    check(ref);

	    target.acceptConsume(identity, ref);
	    // Clearing the local variable leaves no reference here once the target has it.
	    ref = null;
	} catch (Exception e) {
	    System.err.println("sendConsume failed: " + e);
	    e.printStackTrace();
	    throw new Error("sendConsume " + e);
	}
    }


    public void eat(String identity) {
	report("eat " + identity);
	try {
	    TargetRef ref = lookupAndRemove(identity);
	    check(ref);
	    // eat gives the reference up explicitly, whereas drop only discards it and relies on
	    // collection.
	    ObjectImpl.release(ref);
	} catch (Exception e) {
	    System.err.println("eat failed: " + e);
	    throw new Error("eat " + e);
	}
    }

    public void drop(String identity) {
	report("drop " + identity);
	try {
	    TargetRef ref = lookupAndRemove(identity);
	    check(ref);
	    ref = null;
	    // drop asks for a collection at once so the discarded reference can be reclaimed without
	    // waiting.
	    System.gc();
	} catch (Exception e) {
	    System.err.println("eat failed: " + e);
	    throw new Error("eat " + e);
	}
    }

    public void acceptCopy(String identity, TargetRef ref) {
	report("acceptCopy " + identity);
	try {
	    check(ref);
	    imports.put(identity, ref);
	} catch (Exception e) {
	    System.err.println("acceptCopy failed: " + e);
	    throw new Error("acceptCopt " + e);
	}
    }


    public void acceptConsume(String identity, TargetRef ref) {
	report("acceptConsume " + identity);
	try {
	    check(ref);
	    imports.put(identity, ref);
	} catch (Exception e) {
	    System.err.println("acceptConsume failed: " + e);
	    e.printStackTrace();
	    throw new Error("acceptConsume " + e);
	}
    }


    public TargetRef getConsume(String identity) {
	report("getConsume " + identity);

	try {
	    TargetRef ref = lookupAndRemove(identity);
	    check(ref);
	    return ref;
	} catch (Exception e) {
	    System.err.println("getConsume failed: " + e);
	    throw new Error("getConsume " + e);
	}
    }


    public TargetRef getCopy(String identity) {
	report("getCopy " + identity);

	try {
	    TargetRef ref = lookup(identity);
	    // getCopy hands out a duplicate so the caller gets its own reference and the local import
	    // stays usable, unlike getConsume, which removes and returns the stored one.
	    ref = TargetStub.duplicate(ref);
	    check(ref);
	    return ref;
	} catch (Exception e) {
	    System.err.println("getCopy failed: " + e);
	    throw new Error("getCopy " + e);
	}
    }


    public void fetchConsume(ControlRef source, String identity) {
	report("fetchConsume " + identity);

	try {
	    TargetRef ref = source.getConsume(identity);
	    check(ref);
	    imports.put(identity, ref);
	} catch (Exception e) {
	    System.err.println("fetchConsume failed: " + e);
	    throw new Error("fetchConsume " + e);
	}
    }


    public void fetchCopy(ControlRef source, String identity) {
	report("fetchCopy " + identity);

	try {
	    TargetRef ref = source.getCopy(identity);
	    check(ref);
	    imports.put(identity, ref);
	} catch (Exception e) {
	    System.err.println("fetchCopy failed: " + e);
	    throw new Error("fetchCopy " + e);
	}
    }


    public void check(TargetRef ref) {
	try {
	    // A ping that throws for any reason is turned into an Error, so every caller stops at an
	    // invalid reference.
	    ref.ping();	// valid
	} catch (Exception e) {
	    throw new Error("ping failed: " + e);
	}
    }


    public boolean isValid(String identity) {
	boolean ans;

	if (exports.get(identity) != null)
	    ans = true;
	else
	    ans = false;

	report("isValid => " + ans);
	return ans;
    }


    public void discardExport(String identity) {
	exports.remove(identity);
    }


    private TargetRef lookup(String identity) {
	// lookup never returns null: a missing identity, or one stored with a null reference, throws
	// an Error.
	TargetRef ans = (TargetRef) imports.get(identity);
	if (ans == null)
	    throw new Error("unknown tag " + identity);
	return ans;
    }


    private TargetRef lookupAndRemove(String identity) {
	TargetRef ans = lookup(identity);
	imports.remove(identity);
	return ans;
    }


    public void report(String msg) {
	if (verbose)
	    System.err.println("==== " + port + ": " + msg);
    }

    public void gc() {
	System.gc();
    }


    private Bag imports = new Bag();
    private Bag exports = new Bag();

    private int port;
    private boolean verbose = false;
}
