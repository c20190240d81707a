/*
 * Keeps a flat table from names to NamedRef objects and serves the naming operations over it. bind
 * adds only new names, rebind overwrites, unbind removes, and resolve hands back a duplicate of
 * the stored reference. Missing or already-taken names are reported as Failure, and debug output
 * goes to standard error once SetDebug(true) has been called.
 */
package sunw.door;

import java.util.Hashtable;

import sunw.door.naming.ContextServant;
import sunw.door.naming.Failure;
import sunw.door.naming.NamedRef;
import sunw.door.naming.NamedStub;

/**
 * A simple one-level name context.
 */
public class SimpleContext implements ContextServant
{
    private Hashtable table;

    private static boolean debug;

    public static void
    SetDebug(boolean d)
    {
	debug = d;
    }

    public
    SimpleContext()
    {
	table = new Hashtable();
    }

    /**
     * make this naming context writable by anyone.
     */
    public void
    makeWorldWritable()
    {
	worldWritable = true;
    }

    //
    // Implementation of sunw.door.naming.ContextServant interface.
    //

    public synchronized NamedRef resolve(String name)
	throws Failure
    {
	NamedRef ref;
	dprint("SimpleContext.resolve: " + name);
	ref = (NamedRef)table.get(name);
	if (ref == null) {
	    dprint("SimpleContext.resolve: not found");
	    throw new Failure(name, "not found");
	}
	else {
	    // hand out a duplicate of the stored reference
	    try {
		// Each caller gets its own duplicate while the table keeps its stored reference; a failed
		// duplicate becomes a Failure instead of escaping.
		ref = NamedStub.dup(ref);
	    } catch (Exception e) {
		throw new Failure(name, "couldn't duplicate object reference");
	    }
	    dprint("SimpleContext.resolve: OK : " + ref);
	    return ref;
	}
    }

    public synchronized void bind(String name, NamedRef ref)
	throws Failure
    {
	dprint("SimpleContext.bind: " + name);
	Object oldref = table.get(name);
	if (oldref != null) {
	    throw new Failure(name, "already bound");
	} else {
	    // Hashtable rejects a null name or ref with NullPointerException.
	    table.put(name, ref);
	}
    }

    public synchronized void rebind(String name, NamedRef ref)
	throws Failure
    {
	dprint("SimpleContext.rebind: " + name);
	table.put(name, ref);
    }

    public void unbind (String name)
	throws Failure
    {
	dprint("SimpleContext.unbind: " + name);
	// Unlike the others this method is not synchronized and relies on Hashtable's own locking;
	// removing an absent name fails.
	if (table.remove(name) == null)
	    throw new Failure(name, "not found");
    }

    /**
     * Write access is currently not restricted.
     */
    private void
    checkWriteAccess()
	throws Failure
    {
    }

    /**
     * World-writable protection?
     */
    private boolean worldWritable = false;

    private static void
    dprint(String s)
    {
	if (debug)
	    System.err.println(s);
    }
}
