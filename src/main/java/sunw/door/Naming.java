/*
 * Thin helpers over a door naming context. Objects are stored in the context wrapped in a fresh
 * NamedRef, and resolving unwraps the stored reference back into the caller-supplied
 * RemoteObjectRef.
 */
package sunw.door;

import sunw.corba.SystemException;
import sunw.door.naming.ContextRef;
import sunw.door.naming.Failure;
import sunw.door.naming.NamedRef;
import sunw.door.naming.NamedStub;
import sunw.orb.RemoteObjectRef;

/**
 * Convenience functions for naming objects from door contexts.
 */

public class Naming {

    public static void resolve(RemoteObjectRef j, ContextRef context, String name)
	throws Failure, SystemException {
	NamedStub.unwrap(context.resolve(name), j);
    }

    public static void bind(ContextRef context, String name, RemoteObjectRef j)
	throws Failure, SystemException {
	// bind and rebind build the same wrapper and differ only in the context call they make.
	NamedRef ref = NamedStub.createRef();
	ref.wrap(j);
	context.bind(name, ref);
    }

    public static void rebind(ContextRef context, String name, RemoteObjectRef j)
	throws Failure, SystemException {
	NamedRef ref = NamedStub.createRef();
	ref.wrap(j);
	context.rebind(name, ref);
    }

    public static void unbind(ContextRef context, String name)
	throws Failure, SystemException {
	context.unbind(name);
    }
}
