/*
 * Client-side proxy for a remote object with one operation, ping, which takes no arguments and
 * returns nothing. Each call borrows a marshal buffer from the object's Representation, runs the
 * preamble and the invocation with the shared static operation descriptor, and then hands the
 * buffer back. Static helpers check a reference's type by its repository identifier, narrow
 * generic references into new stubs, and copy stubs by duplicating the underlying Representation.
 */
package sunw.door.test;

import sunw.corba.NarrowCoercionException;
import sunw.corba.ObjectImpl;
import sunw.corba.ObjectRef;
import sunw.corba.SystemException;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.InterfaceNameDescriptor;
import sunw.orb.MarshalBuffer;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Representation;

public class TargetStub
	extends ObjectImpl
	implements TargetRef
{

	//
	// IDL operations
	//
	public void ping() throws SystemException {
		try {
			MarshalBuffer __b = representation().getMarshalBuffer();
			// The preamble must run before invoke so the request carries this operation's
			// descriptor; ping has no arguments to marshal between the two calls.
			representation().invokePreamble(__b, __pingOperationDescriptorInstance);
			representation().invoke(__b,__pingOperationDescriptorInstance);
			representation().releaseMarshalBuffer(__b);
            	return;
		} catch (SystemException __ex) {
			throw __ex;
		} catch (ORBException __orbEx) {
			// ORB-level failures become SystemException, so callers see only the declared
			// exception or runtime exceptions; any other checked exception is turned into an Error
			// below.
			throw SystemException.fromORBException(__orbEx);
		} catch (RuntimeException __rtEx) {
			throw __rtEx;
        	} catch (Exception __e) {
			throw new Error("Inconsistent exceptions in invoke: " + __e);
        	}
	}

	/**
	 * Empty because ping declares no user exceptions.
	 */
	private static ExceptionDescriptor[]	__pingExceptionDescriptorInstance = {
	};

	public static OperationDescriptor	__pingOperationDescriptorInstance = new OperationDescriptor(
		"::sunw::door::test::Target::ping", // Fully scoped operation name
		"ping", // Local operation name
		"IDL:sunw/door/test/Target/ping:1.0", // RepositoryIdentifier
		TargetStub.__pingExceptionDescriptorInstance, // Exception Descriptors
		false
	);

	//
	// Narrow/duplicate/isA functions
	// 

        // ObjectRef methods

        public String getRepositoryIdentifier() {
                return getInterfaceRepositoryIdentifier();
        }

	public ObjectRef duplicate() throws SystemException {
		return (ObjectRef) duplicate(this);
	}

	// Static Functions

	public static boolean isA(ObjectRef __o) throws SystemException {
		return ObjectImpl.isA(__o, getInterfaceRepositoryIdentifier());
	}

	/**
	 * Throws NarrowCoercionException when isA rejects the reference; otherwise it wraps a
	 * duplicate of the reference's Representation in a new stub.
	 */
	public static TargetRef narrow (ObjectRef objRef) throws NarrowCoercionException, SystemException {
		if (!isA(objRef)) {
			throw new NarrowCoercionException();
		}
		try {
			Representation rep = objRef.representation().duplicate();
			TargetStub stub = new  TargetStub(rep);
			return (TargetRef) stub;
		} catch (ORBException __orbEx) {
			throw SystemException.fromORBException(__orbEx);
		}
	}

	/**
	 * A null argument yields null rather than an exception; otherwise the new stub is built over a
	 * duplicate of the Representation.
	 */
	public static TargetRef duplicate (TargetRef stubRef) throws SystemException {
		TargetRef retValue = null;
		if (stubRef!=null) {
			try {
				Representation rep = stubRef.representation().duplicate();
				TargetStub stub = new  TargetStub(rep);
				retValue = (TargetRef) stub;
			} catch (ORBException __orbEx) {
				throw SystemException.fromORBException(__orbEx);
			}
		}
		return retValue;
	}

	static public String getInterfaceRepositoryIdentifier() {
		return __interfaceNameInstance.repositoryIdentifier();
	}

	static public TargetRef createRef() {
		return (TargetRef) new  TargetStub();
	}

	static public TargetRef createRef(Representation representation) {
		return (TargetRef) new  TargetStub(representation);
	}

	protected TargetStub() {
		this(new Null());
	}

	protected TargetStub(Representation representation) {
		super(representation);
	}

	//
	// InterfaceName info
	//

	private final static InterfaceNameDescriptor	__interfaceNameInstance = new InterfaceNameDescriptor(
		"::sunw::door::test::Target",	// fully scoped name
		"Target", // local name
		"IDL:sunw/door/test/Target:1.0" // RepositoryIdentifier
	);

	public InterfaceNameDescriptor __interfaceName () {
		return __interfaceNameInstance;
	}

	public static InterfaceNameDescriptor __classInterfaceName() {
		return __interfaceNameInstance;
	}

}
