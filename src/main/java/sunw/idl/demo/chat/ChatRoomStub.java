/*
 * Client-side proxy for ChatRoom. enroll takes a marshal buffer from the object's representation,
 * writes the preamble and the member reference, and has the representation invoke. It then reads
 * the returned token reference back out of that same buffer. The static helpers create, duplicate
 * and narrow references by wrapping a Representation in a new stub, and isA checks against this
 * interface's repository identifier. The enroll descriptor is also ChatRoomSkeleton's operation
 * table entry.
 */
package sunw.idl.demo.chat;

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

public class ChatRoomStub extends ObjectImpl implements ChatRoomRef {
	/*_operation ChatToken enroll(in ChatMember who); */

	public ChatTokenRef enroll(ChatMemberRef who) throws SystemException {
		try {
			MarshalBuffer requestData = representation().getMarshalBuffer();
			// The preamble for the enroll descriptor must be in the buffer before any argument is
			// marshaled.
			representation().invokePreamble(requestData,  ChatRoomStub.__enrollOperationDescriptorInstance);
			if (who == null) {
				ChatMemberRef nil = ChatMemberStub.createRef();
				nil.marshalDuplicate(requestData);
			} else {
				who.marshalDuplicate(requestData);
			};

			// We have everything we need in the buffer - just ask the representation to invoke

			representation().invoke(requestData,  ChatRoomStub.__enrollOperationDescriptorInstance);
			Object reply = null;
			ChatTokenRef theReturn = ChatTokenStub.createRef();
			// The reply is read from requestData, the buffer that carried the request.
			theReturn.unmarshal(requestData);
			if (theReturn.isNil()) theReturn = null;
			representation().releaseMarshalBuffer(requestData);
		return theReturn;
		} catch (SystemException ex) {
			throw ex;
		} catch (ORBException fieldsEx) {
			throw SystemException.fromORBException(fieldsEx);
		} catch (java.lang.RuntimeException javaEx) {
			throw(javaEx);
		} catch (Exception orbException) {
			// Any exception that is not a SystemException, ORBException or RuntimeException ends
			// here as an Error.
			throw new java.lang.Error("Inconsistent exceptions in invoke: " + orbException);
		}
	}

	private static ExceptionDescriptor[] __enrollExceptionDescriptorInstance = {
	};
	/**
	 * This is the only element of ChatRoomSkeleton's operations array. Its empty exception list
	 * gives enroll no user exceptions.
	 */
	public static OperationDescriptor __enrollOperationDescriptorInstance = new
		OperationDescriptor("::sunw::idl::demo::chat::ChatRoom::enroll",
		"enroll",
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatRoom/enroll:1.0",
		__enrollExceptionDescriptorInstance,
		false /* not oneway */ );

	public String getRepositoryIdentifier() {
		return getInterfaceRepositoryIdentifier();
	}

	public ObjectRef duplicate() throws SystemException {
		return duplicate(this);
	}

	public static boolean isA(ObjectRef p) throws SystemException {
		return ObjectImpl.isA(p, getInterfaceRepositoryIdentifier());
	}

	/**
	 * Throws NarrowCoercionException unless isA accepts p. On success the new stub holds a
	 * duplicate of p's representation, not p itself.
	 */
	public static ChatRoomRef narrow(ObjectRef p) throws NarrowCoercionException, SystemException {
		if (!isA(p))
			throw new NarrowCoercionException();
		else
			try {
				Representation r2 = p.representation().duplicate();
				ChatRoomStub f2 = new ChatRoomStub(r2);
				return (ChatRoomRef) f2;
			} catch (ORBException e) {
				throw SystemException.fromORBException(e);
			}
	}

	/**
	 * Returns null for a null p. Otherwise it returns a new stub over a duplicated representation,
	 * and ORB failures become SystemException.
	 */
	public static ChatRoomRef duplicate(ChatRoomRef p) throws SystemException {
		ChatRoomRef f = null;
		if (p != null) {
			try {
				Representation r2 = p.representation().duplicate();
				f = new ChatRoomStub(r2);
			} catch (ORBException e) {
				throw SystemException.fromORBException(e);
			}
		}
		return f;
	}

	public static String getInterfaceRepositoryIdentifier() {
		return __interfaceNameInstance.repositoryIdentifier();
	}

	/**
	 * Wraps a Null representation. Such stubs serve as nil placeholders to unmarshal into or to
	 * marshal in place of null.
	 */
	public static ChatRoomRef createRef() {
		return new ChatRoomStub(); }

	public static ChatRoomRef createRef(Representation r) {
		return new ChatRoomStub(r); }

	protected ChatRoomStub() {
		this(new Null()); }

	protected ChatRoomStub(Representation rep) {
		super(rep); }


	private static final InterfaceNameDescriptor __interfaceNameInstance = new
	InterfaceNameDescriptor("::sunw::idl::demo::chat::ChatRoom",
	"ChatRoom",
	"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatRoom:1.0");

	public InterfaceNameDescriptor __interfaceName() { return __interfaceNameInstance; }
	public static InterfaceNameDescriptor __classInterfaceName() { return __interfaceNameInstance; }
}
