/*
 * Client-side proxy for ChatToken. Each operation takes a buffer from the representation and
 * writes the preamble for its descriptor. It then marshals any argument, has the representation
 * invoke, and releases the buffer; neither operation reads a reply. speak applies the same 0 to
 * 255 character check as ChatTokenSkeleton before marshaling. The static helpers create, duplicate
 * and narrow references by wrapping a Representation, as ChatRoomStub's do.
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

public class ChatTokenStub extends ObjectImpl implements ChatTokenRef {
	/*_operation void speak(in string words); */

	public void speak(java.lang.String words) throws SystemException {
		try {
			MarshalBuffer requestData = representation().getMarshalBuffer();
			representation().invokePreamble(requestData,  ChatTokenStub.__speakOperationDescriptorInstance);
			// bounded characters/strings
			if (words != null) {
				for (int i = 0; i < words.length(); i++) {
					if (words.charAt(i) > 255)
						throw new CharacterRangeException();
				}
			};
			// A null words skips the check and is handed to putString as is.
			requestData.putString(words);

			// We have everything we need in the buffer - just ask the representation to invoke

			representation().invoke(requestData,  ChatTokenStub.__speakOperationDescriptorInstance);
			representation().releaseMarshalBuffer(requestData);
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

	private static ExceptionDescriptor[] __speakExceptionDescriptorInstance = {
	};
	/**
	 * Index 0 of ChatTokenSkeleton's operations array. Its empty exception list gives speak no
	 * user exceptions.
	 */
	public static OperationDescriptor __speakOperationDescriptorInstance = new
		OperationDescriptor("::sunw::idl::demo::chat::ChatToken::speak",
		"speak",
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatToken/speak:1.0",
		__speakExceptionDescriptorInstance,
		false /* not oneway */ );
	/*_operation void signOff(); */

	public void signOff() throws SystemException {
		try {
			MarshalBuffer requestData = representation().getMarshalBuffer();
			representation().invokePreamble(requestData,  ChatTokenStub.__signOffOperationDescriptorInstance);

			// We have everything we need in the buffer - just ask the representation to invoke

			representation().invoke(requestData,  ChatTokenStub.__signOffOperationDescriptorInstance);
			representation().releaseMarshalBuffer(requestData);
		} catch (SystemException ex) {
			throw ex;
		} catch (ORBException fieldsEx) {
			throw SystemException.fromORBException(fieldsEx);
		} catch (java.lang.RuntimeException javaEx) {
			throw(javaEx);
		} catch (Exception orbException) {
			throw new java.lang.Error("Inconsistent exceptions in invoke: " + orbException);
		}
	}

	private static ExceptionDescriptor[] __signOffExceptionDescriptorInstance = {
	};
	/**
	 * Index 1 of ChatTokenSkeleton's operations array, which maps to case 1 in its invoke.
	 */
	public static OperationDescriptor __signOffOperationDescriptorInstance = new
		OperationDescriptor("::sunw::idl::demo::chat::ChatToken::signOff",
		"signOff",
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatToken/signOff:1.0",
		__signOffExceptionDescriptorInstance,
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
	 * Throws NarrowCoercionException if isA rejects p. The result wraps a duplicate of p's
	 * representation, so it is a separate stub from p.
	 */
	public static ChatTokenRef narrow(ObjectRef p) throws NarrowCoercionException, SystemException {
		if (!isA(p))
			throw new NarrowCoercionException();
		else
			try {
				Representation r2 = p.representation().duplicate();
				ChatTokenStub f2 = new ChatTokenStub(r2);
				return (ChatTokenRef) f2;
			} catch (ORBException e) {
				throw SystemException.fromORBException(e);
			}
	}

	/**
	 * Returns null for a null p. ORB failures while duplicating become SystemException.
	 */
	public static ChatTokenRef duplicate(ChatTokenRef p) throws SystemException {
		ChatTokenRef f = null;
		if (p != null) {
			try {
				Representation r2 = p.representation().duplicate();
				f = new ChatTokenStub(r2);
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
	 * Wraps a Null representation. ChatRoomSkeleton and ChatRoomStub use such stubs as nil
	 * placeholders for tokens.
	 */
	public static ChatTokenRef createRef() {
		return new ChatTokenStub(); }

	public static ChatTokenRef createRef(Representation r) {
		return new ChatTokenStub(r); }

	protected ChatTokenStub() {
		this(new Null()); }

	protected ChatTokenStub(Representation rep) {
		super(rep); }


	private static final InterfaceNameDescriptor __interfaceNameInstance = new
	InterfaceNameDescriptor("::sunw::idl::demo::chat::ChatToken",
	"ChatToken",
	"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatToken:1.0");

	/**
	 * The instance and static accessors return the same descriptor, whose repository identifier
	 * isA and getRepositoryIdentifier rely on.
	 */
	public InterfaceNameDescriptor __interfaceName() { return __interfaceNameInstance; }
	public static InterfaceNameDescriptor __classInterfaceName() { return __interfaceNameInstance; }
}
