/*
 * Client-side proxy for a remote chat member. Each of its three operations borrows a marshal
 * buffer from the Representation and writes the request header with that operation's descriptor.
 * speak and removed then marshal one string argument, and getName instead reads a string result
 * after the call, before the buffer is handed back. Strings are checked on both sides for
 * characters above 255. The static descriptors are shared with ChatMemberSkeleton, whose operation
 * table holds them, and static helpers test type by repository identifier and build or copy stubs
 * over duplicated representations.
 */
package sunw.idl.demo.chat;

import sunw.corba.CharacterRangeException;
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

public class ChatMemberStub
	extends ObjectImpl
	implements ChatMemberRef
{

	//
	// IDL operations
	//
	public String getName() throws SystemException {
		try {
			MarshalBuffer __b = representation().getMarshalBuffer();
			// getName sends no arguments, so invoke follows the preamble directly.
			representation().invokePreamble(__b, __getNameOperationDescriptorInstance);
			representation().invoke(__b,__getNameOperationDescriptorInstance);
			String __result = null;
			// The result is read from the same buffer after invoke, which by then holds the reply.
			__result = __b.getString();
			if (__result!=null) {
				// Validate each String element
				
				for (int i=0; i<__result.length(); i++) {
					// Worked case: "Zoë" passes because ë is 235, while "Zoë€" fails at its fourth
					// character, 8364, with CharacterRangeException.
					if (__result.charAt(i)>255) {
						throw new CharacterRangeException();
					}
				}
			}			representation().releaseMarshalBuffer(__b);
			return __result;
		} catch (SystemException __ex) {
			throw __ex;
		} catch (ORBException __orbEx) {
			// ORB-level failures become SystemException, the only checked exception the method
			// declares.
			throw SystemException.fromORBException(__orbEx);
		} catch (RuntimeException __rtEx) {
			throw __rtEx;
        	} catch (Exception __e) {
			// Reached only by checked exceptions that are neither SystemException nor
			// ORBException.
			throw new Error("Inconsistent exceptions in invoke: " + __e);
        	}
	}

	/**
	 * Empty because getName declares no user exceptions.
	 */
	private static ExceptionDescriptor[]	__getNameExceptionDescriptorInstance = {
	};

	/**
	 * Index 0 of ChatMemberSkeleton's operation table, so its position there must match method
	 * code 0.
	 */
	public static OperationDescriptor	__getNameOperationDescriptorInstance = new OperationDescriptor(
		"::sunw::idl::demo::chat::ChatMember::getName", // Fully scoped operation name
		"getName", // Local operation name
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatMember/getName:1.0", // RepositoryIdentifier
		__getNameExceptionDescriptorInstance, // Exception Descriptors
		false
	);

	public void speak(String aString) throws SystemException {
		try {
			MarshalBuffer __b = representation().getMarshalBuffer();
			representation().invokePreamble(__b, __speakOperationDescriptorInstance);
			
			// The check runs after the preamble but before putString, so a rejected string is
			// never marshalled; null skips the check and goes to putString as it is.
			if (aString!=null) {
				
				// Validate each String element
				
				for (int i=0; i<aString.length(); i++) {
					if (aString.charAt(i)>255) {
						throw new CharacterRangeException();
					}
				}
			}
			
			__b.putString(aString);
			// invoke follows putString, so the argument is already in the buffer when the request
			// is sent.
			representation().invoke(__b,__speakOperationDescriptorInstance);
			representation().releaseMarshalBuffer(__b);
            	return;
		} catch (SystemException __ex) {
			throw __ex;
		} catch (ORBException __orbEx) {
			throw SystemException.fromORBException(__orbEx);
		} catch (RuntimeException __rtEx) {
			throw __rtEx;
        	} catch (Exception __e) {
			throw new Error("Inconsistent exceptions in invoke: " + __e);
        	}
	}

	private static ExceptionDescriptor[]	__speakExceptionDescriptorInstance = {
	};

	/**
	 * Index 1 of the skeleton's operation table, matching method code 1.
	 */
	public static OperationDescriptor	__speakOperationDescriptorInstance = new OperationDescriptor(
		"::sunw::idl::demo::chat::ChatMember::speak", // Fully scoped operation name
		"speak", // Local operation name
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatMember/speak:1.0", // RepositoryIdentifier
		__speakExceptionDescriptorInstance, // Exception Descriptors
		false
	);

	public void removed(String aString) throws SystemException {
		try {
			MarshalBuffer __b = representation().getMarshalBuffer();
			representation().invokePreamble(__b, __removedOperationDescriptorInstance);
			
			// Same check and marshalling order as speak.
			if (aString!=null) {
				
				// Validate each String element
				
				for (int i=0; i<aString.length(); i++) {
					if (aString.charAt(i)>255) {
						throw new CharacterRangeException();
					}
				}
			}
			
			__b.putString(aString);
			representation().invoke(__b,__removedOperationDescriptorInstance);
			representation().releaseMarshalBuffer(__b);
            	return;
		} catch (SystemException __ex) {
			throw __ex;
		} catch (ORBException __orbEx) {
			throw SystemException.fromORBException(__orbEx);
		} catch (RuntimeException __rtEx) {
			throw __rtEx;
        	} catch (Exception __e) {
			throw new Error("Inconsistent exceptions in invoke: " + __e);
        	}
	}

	private static ExceptionDescriptor[]	__removedExceptionDescriptorInstance = {
	};

	/**
	 * Index 2 of the skeleton's operation table, matching method code 2.
	 */
	public static OperationDescriptor	__removedOperationDescriptorInstance = new OperationDescriptor(
		"::sunw::idl::demo::chat::ChatMember::removed", // Fully scoped operation name
		"removed", // Local operation name
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatMember/removed:1.0", // RepositoryIdentifier
		__removedExceptionDescriptorInstance, // Exception Descriptors
		false
	);

	//
	// Narrow/duplicate/isA functions
	// 

        // ObjectRef methods

        public String getRepositoryIdentifier() {
                // Every stub reports the same interface identifier, whatever representation it
                // holds.
                return getInterfaceRepositoryIdentifier();
        }

	public ObjectRef duplicate() throws SystemException {
		// Goes through the static duplicate, giving a new stub over a duplicated representation.
		return (ObjectRef) duplicate(this);
	}

	// Static Functions

	public static boolean isA(ObjectRef __o) throws SystemException {
		// Delegates the type test to ObjectImpl.isA with this interface's repository identifier.
		return ObjectImpl.isA(__o, getInterfaceRepositoryIdentifier());
	}

	/**
	 * Throws NarrowCoercionException when isA rejects the reference; otherwise it wraps a
	 * duplicate of its Representation in a new stub.
	 */
	public static ChatMemberRef narrow (ObjectRef objRef) throws NarrowCoercionException, SystemException {
		if (!isA(objRef)) {
			throw new NarrowCoercionException();
		}
		try {
			Representation rep = objRef.representation().duplicate();
			ChatMemberStub stub = new  ChatMemberStub(rep);
			return (ChatMemberRef) stub;
		} catch (ORBException __orbEx) {
			throw SystemException.fromORBException(__orbEx);
		}
	}

	/**
	 * A null argument yields null; otherwise the copy is built over a duplicate of the
	 * Representation.
	 */
	public static ChatMemberRef duplicate (ChatMemberRef stubRef) throws SystemException {
		ChatMemberRef retValue = null;
		if (stubRef!=null) {
			try {
				Representation rep = stubRef.representation().duplicate();
				ChatMemberStub stub = new  ChatMemberStub(rep);
				retValue = (ChatMemberRef) stub;
			} catch (ORBException __orbEx) {
				throw SystemException.fromORBException(__orbEx);
			}
		}
		return retValue;
	}

	static public String getInterfaceRepositoryIdentifier() {
		// This identifier is the same string ChatMemberSkeleton registers in its type strings.
		return __interfaceNameInstance.repositoryIdentifier();
	}

	static public ChatMemberRef createRef() {
		return (ChatMemberRef) new  ChatMemberStub();
	}

	/**
	 * ChatMemberSkeleton.createRef uses this form to wrap a server's representation.
	 */
	static public ChatMemberRef createRef(Representation representation) {
		return (ChatMemberRef) new  ChatMemberStub(representation);
	}

	protected ChatMemberStub() {
		this(new Null());
	}

	protected ChatMemberStub(Representation representation) {
		super(representation);
	}

	//
	// InterfaceName info
	//

	private final static InterfaceNameDescriptor	__interfaceNameInstance = new InterfaceNameDescriptor(
		"::sunw::idl::demo::chat::ChatMember",	// fully scoped name
		"ChatMember", // local name
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatMember:1.0" // RepositoryIdentifier
	);

	public InterfaceNameDescriptor __interfaceName () {
		return __interfaceNameInstance;
	}

	public static InterfaceNameDescriptor __classInterfaceName() {
		return __interfaceNameInstance;
	}

}
