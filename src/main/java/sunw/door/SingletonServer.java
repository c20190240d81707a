package sunw.door;

import sunw.corba.SystemException;
import sunw.corba.UserException;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Representation;
import sunw.orb.Server;
import sunw.orb.Skeleton;

/**
 * Server side of a door. It answers the predefined methods itself, passes other calls to the
 * skeleton by wire id, and runs the unreferenced handler once no call is active.
 */
public class SingletonServer implements Server, DoorTarget {
    private DoorIdentifier sdi;
    Skeleton skel;
    OperationDescriptor[] methods;
    String[] typeStrings;
    // need this count because we need to know if there
    // are any invokeOperation threads active
    private int invokeCount;
    /**
     * This lock is static, so every SingletonServer instance shares it for its count and its flag.
     */
    private static Lock invokeLock = new Lock();
    // unreferenced
    // when this is set, the unreferenced handler is called once
    // no invocation is in progress any more
    private boolean needUnreferenced = false;
    // this is the handler that is called when the state goes to
    // needUnreferenced
    Unreferenced unreferencedHandler;

    public SingletonServer() {
	sdi = DoorTable.createDoor(this);
    }

    public Representation getRepresentation() {
	DoorIdentifier d;
	try {
	    // The Representation gets its own duplicate of the identifier. An invalid identifier
	    // becomes an Error, not an exception.
	    d = sdi.duplicate();
	} catch (BadDoorIdentifierException bdie) {
	    throw new Error("getRepresentation on invalid SingletonServer");
	}
	return new Singleton(d);
    }

    public void setSkeleton(Skeleton skel, OperationDescriptor[] methods,
			    String[] typeStrings) {
      this.skel = skel;
      this.methods = methods;
      this.typeStrings = typeStrings;
    }

    /**
     * The reply is left in b. The result is 0 on success, -4 for an unknown method, a declared
     * exception's wire id, serverContractFailure or corbaSystemException.
     */
    public int doorCall(MarshalBuffer b, int methodwire)
    throws ORBException {
	int opnum;

	// set the invoke count for thread
	// XXX what about multithreaded skeletons????
	invokeLock.lock();
	invokeCount++;
	invokeLock.unlock();
	try {
	    // The mask is 0xF0000000, so an id with the top four bits set is predefined. Hashed
	    // operation ids are never negative, so they never land here.
	    if ((methodwire & Subcontract.predefinedMethodMask) ==
			    Subcontract.predefinedMethodMask) {
		switch (methodwire) {
		case Subcontract.unreferencedMethod:
		    // mark the server as unreferenced
		    // XXX this means that intervening calls may not
		    // XXX have the space collected
		    invokeLock.lock();
		    needUnreferenced = true;
		    invokeLock.unlock();
		    // return 0 (success); the handler is called
		    // from the finally block below
		    b.reset();
		    return 0;
		case Subcontract.hasBaseTypeMethod: {
		    // return whether the type is one of ours
		    String s = b.getString();
		    boolean match = false;
		    // typeStrings must be set by setSkeleton before the first call. An empty array just
		    // answers false.
		    for (int i = 0; i < typeStrings.length; i++) {
			if (s.equals(typeStrings[i])) {
			    match = true;
			    break;
			}
		    }
		    b.reset();
		    b.putBoolean(match);
		    return 0;
		}
		case Subcontract.objectTypeIdMethod:
		b.reset();
		// The first type string is the one reported, so the array must not be empty here.
		b.putString(typeStrings[0]);
		return 0;
		default:
		    // return -4 (bad method number);
		    System.err.println("SingletonServer bad method: " + methodwire);
		    return Subcontract.badMethodReturn;
		}
	    } else {
		opnum = -1;
		// If two operations hash to the same wire id, the lower index always wins.
		for (int i = 0; i < methods.length; i++) {
		    if (Subcontract.wireId(methods[i]) == methodwire) {
			opnum = i;
			break;
		    }
		}
		if (opnum < 0) {
		    // return -4 (bad method number)
		    System.err.println("SingletonServer bad method: " + methodwire);
		    return Subcontract.badMethodReturn;
		}
	    }

	    try {
		skel.invoke(b, opnum);
		return 0;
	    } catch (UserException ue) {
		// The match is on the exact class name, so a subclass of a declared exception is not
		// treated as declared.
		ExceptionDescriptor[] exs = methods[opnum].raises();
		int ex = -1;
		String exn = ue.getClass().getName();
		for (int i = 0; i < exs.length; i++) {
		    if (exs[i].className().equals(exn)) {
			ex = i;
			break;
		    }
		}
		if (ex >= 0) {
		    ExceptionDescriptor d = exs[ex];
		    b.reset();
		    ue.marshalRelease(b);
		    return Subcontract.wireId(d);
		} else {
		    System.err.println("SingletonServer: while executing " +
			   methods[opnum].shortName() +
			   " got exception not in signature: " + ue);
		    ue.printStackTrace();
		    // exception not declared in the IDL
		    return Subcontract.serverContractFailure;
		}
	    } catch (SystemException se) {
		b.reset();
		se.marshalRelease(b);
		return Subcontract.corbaSystemException;
	    } catch (RuntimeException re) {
		System.err.println("SingletonServer: while executing " +
		    methods[opnum].scopedName() +
		    " got a RuntimeException.");
		// The error is rethrown to the caller, but the finally block still drops the count.
		throw re;
	    } catch (Exception e) {
		System.err.println("SingletonServer: while executing " +
		    methods[opnum].scopedName() + " expected java.lang.Exception, got " +
		    e);
		return Subcontract.serverContractFailure;
	    }
	} finally {
	    /* IMPORTANT: the unreferenced happens here */
	    invokeLock.lock();
	    invokeCount--;
	    // The handler runs on the thread whose call brings the count to zero after the flag was
	    // set. That can be the unreferenced call itself. Count and flag are read and cleared under
	    // the lock, so only one thread runs it.
	    boolean unreferenced = invokeCount == 0 && needUnreferenced;
	    if (unreferenced)
		needUnreferenced = false;
	    invokeLock.unlock();
	    if (unreferenced)
		sendUnreferenced();
	}
    }

    public void setUnreferencedHandler(Unreferenced h) {
	unreferencedHandler = h;
    }

    /**
     * The handler's exceptions are swallowed so they never replace doorCall's result.
     */
    private void sendUnreferenced() {
	try {
	    if (unreferencedHandler == null) {
		return;
	    }
	    unreferencedHandler.__unreferenced();
	} catch (Exception e) {
	    // ignore
	}
    }

    Door getDoor() {
	try {
	    return DoorTable.lookup(sdi);
	} catch (BadDoorIdentifierException bdie) {
	    throw new Error("SingletonServer.getDoor failed");
	}
    }
}
