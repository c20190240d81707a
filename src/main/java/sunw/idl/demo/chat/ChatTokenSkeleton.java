/*
 * Server-side dispatcher for ChatToken. createRef registers a skeleton around the servant with a
 * Server and returns a stub over that server's representation. invoke maps operation 0 to speak
 * and 1 to signOff. It reads any argument from the request buffer and resets the buffer before
 * calling the servant; no reply value is written.
 */
package sunw.idl.demo.chat;

import sunw.corba.BadOperationException;
import sunw.corba.CharacterRangeException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.door.SingletonServer;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Server;
import sunw.orb.Skeleton;

public class ChatTokenSkeleton implements Skeleton {
	/* constructor */
	protected ChatTokenSkeleton(ChatTokenOperations servant) {
		theServant = servant;
	}

	public static ChatTokenRef createRef(ChatTokenServant servant) {
		Server ser = new SingletonServer();
		return createRef(ser, servant);
	}

	public static ChatTokenRef createRef(Server server, ChatTokenServant servant) {
		server.setSkeleton(
				new ChatTokenSkeleton(servant),
				operations,
				typeStrings
				);
		return ChatTokenStub.createRef(server.getRepresentation());
	}

	public void invoke(MarshalBuffer request, int operationNumber) throws SystemException, UserException {
		try {
			switch (operationNumber) {
			case 0:  // speak
				{
					// A null string skips the range check and reaches speak as null.
					java.lang.String words = request.getString();

					// bounded characters/strings
					if (words != null) {
						// Rejects any char above 255 before the servant runs: 'é' (233) passes,
						// but '€' (8364) throws CharacterRangeException.
						for (int i = 0; i < words.length(); i++) {
							if (words.charAt(i) > 255)
								throw new CharacterRangeException();
						}
					};

					request.reset();
					theServant.speak(words);
				}
				break;
			case 1:  // signOff
				{
					request.reset();
					theServant.signOff();
				}
				break;
			default:
				// Only 0 and 1 are valid, matching the two entries in operations.
				throw new BadOperationException(0, 2);
			}
		} catch (UserException e) {
			throw e;
		} catch (SystemException e) {
			throw e;
		} catch (ORBException e) {
			throw SystemException.fromORBException(e);
		} catch (Exception e) {
			// Servant failures that are not UserException, SystemException or ORBException become
			// UnknownException.
			throw new UnknownException(0, 2);
		};
	}

	/**
	 * Index order matches the cases in invoke: 0 is speak, 1 is signOff.
	 */
	private static OperationDescriptor[] operations = {
		ChatTokenStub.__speakOperationDescriptorInstance,
		ChatTokenStub.__signOffOperationDescriptorInstance
	};
	private static String[] typeStrings = {
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatToken:1.0",
	};
	private ChatTokenOperations theServant;
}
