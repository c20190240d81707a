/*
 * Server-side dispatcher for the ChatRoom interface. createRef registers a skeleton around the
 * servant with a Server, passing the operation table and type string, and returns a ChatRoom stub
 * over that server's representation. For an incoming enroll, invoke reads the member reference
 * from the request buffer and calls the servant. It then writes the returned token into that same
 * buffer.
 */
package sunw.idl.demo.chat;

import sunw.corba.BadOperationException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.door.SingletonServer;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.RemoteObjectRef;
import sunw.orb.Server;
import sunw.orb.Skeleton;

public class ChatRoomSkeleton implements Skeleton {
	/* constructor */
	protected ChatRoomSkeleton(ChatRoomOperations servant) {
		theServant = servant;
	}

	/**
	 * Builds a new SingletonServer on each call, so every servant passed here gets its own server
	 * object.
	 */
	public static ChatRoomRef createRef(ChatRoomServant servant) {
		Server ser = new SingletonServer();
		return createRef(ser, servant);
	}

	public static ChatRoomRef createRef(Server server, ChatRoomServant servant) {
		server.setSkeleton(
				new ChatRoomSkeleton(servant),
				operations,
				typeStrings
				);
		return ChatRoomStub.createRef(server.getRepresentation());
	}

	public void invoke(MarshalBuffer request, int operationNumber) throws SystemException, UserException {
		try {
			switch (operationNumber) {
			case 0:  // enroll
				{
					ChatMemberRef member = ChatMemberStub.createRef();
					member.unmarshal(request);
					// A nil member reference in the request reaches the servant as Java null.
					if (member.isNil()) member = null;
					// Reset comes after the argument has been read and before the token is
					// marshaled into the same buffer.
					request.reset();
					RemoteObjectRef token = theServant.enroll(member);
					// A null token is marshaled as a nil ChatToken reference, so the caller always
					// has a reference to unmarshal.
					if (token == null) {
						ChatTokenRef nil = ChatTokenStub.createRef();
						nil.marshalDuplicate(request);
					} else {
						token.marshalDuplicate(request);
					};
					// the reply is written back into the request buffer
				}
				break;
			default:
				// Case 0 is enroll, the only entry in operations; any other number is rejected.
				throw new BadOperationException(0, 2);
			}
		} catch (UserException e) {
			throw e;
		} catch (SystemException e) {
			throw e;
		} catch (ORBException e) {
			throw SystemException.fromORBException(e);
		} catch (Exception e) {
			// Any other failure, including a runtime exception from the servant, is reported as
			// UnknownException.
			throw new UnknownException(0, 2);
		};
	}

	private static OperationDescriptor[] operations = {
		ChatRoomStub.__enrollOperationDescriptorInstance
	};
	private static String[] typeStrings = {
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatRoom:1.0",
	};
	private ChatRoomOperations theServant;
}
