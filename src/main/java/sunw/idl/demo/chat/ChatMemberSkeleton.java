/*
 * Dispatches incoming chat member requests to a local servant. createRef registers a new skeleton
 * with a Server, together with the operation table and type strings, and returns a ChatMemberStub
 * over the server's representation, so callers hold the same reference type either way. invoke
 * gets the operation's index in the operations table, unmarshals any argument from the buffer,
 * resets it, calls the servant, and writes any result back into the same buffer.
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

public class ChatMemberSkeleton
	implements Skeleton	{

	//
	// Class data
	//

	private static OperationDescriptor[] operations = {
		ChatMemberStub.__getNameOperationDescriptorInstance,
		ChatMemberStub.__speakOperationDescriptorInstance,
		ChatMemberStub.__removedOperationDescriptorInstance,
	};

	private static String[] typeStrings = {
		"IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatMember:1.0"
	};

	private ChatMemberOperations theServant;

	protected ChatMemberSkeleton(ChatMemberOperations servant) {
		theServant = servant;
	}

	//
	// Static methods for creating ChatMember references
	//

	public static ChatMemberRef createRef(ChatMemberServant servant) {
		// Each call creates a new SingletonServer, so every servant passed here gets a server of
		// its own.
		return ChatMemberSkeleton.createRef(new SingletonServer(), servant);
	}

	public static ChatMemberRef createRef(Server server, ChatMemberServant servant) {
		// Registers the skeleton, its operation table and type strings before taking the server's
		// representation for the returned stub.
		server.setSkeleton(new ChatMemberSkeleton(servant), ChatMemberSkeleton.operations, ChatMemberSkeleton.typeStrings);
		return ChatMemberStub.createRef(server.getRepresentation());
	}

	//
	// Invocation of ChatMember corba methods
	//

	public void invoke(MarshalBuffer __b, int __methodCode)
		throws SystemException, UserException {
		try {
			// Method codes follow the order of the operations table: 0 is getName, 1 is speak, 2
			// is removed.
			switch (__methodCode) {
			case 0: { // getName
				// Nothing is read for getName, so the buffer is cleared at once for the reply.
				__b.reset();
				String __result = theServant.getName();
				if (__result!=null) {
					
					// Validate each String element
					
					for (int i=0; i<__result.length(); i++) {
						// Characters above 255 are rejected: a name holding "é" (233) passes, but
						// one holding "€" (8364) raises CharacterRangeException; a null result
						// skips the check.
						if (__result.charAt(i)>255) {
							throw new CharacterRangeException();
						}
					}
				}
				__b.putString(__result);
				return;
			}
			case 1: { // speak
				String __aString = __b.getString();
				if (__aString!=null) {
					
					// Validate each String element
					
					for (int i=0; i<__aString.length(); i++) {
						if (__aString.charAt(i)>255) {
							throw new CharacterRangeException();
						}
					}
				}
				
				// The argument is read before the reset, which then clears the buffer for the
				// reply.
				__b.reset();
				theServant.speak(__aString);
				return ;
			}
			case 2: { // removed
				String __aString = __b.getString();
				if (__aString!=null) {
					
					// Validate each String element
					
					for (int i=0; i<__aString.length(); i++) {
						if (__aString.charAt(i)>255) {
							throw new CharacterRangeException();
						}
					}
				}
				
				__b.reset();
				theServant.removed(__aString);
				return ;
			}
			default:
				// Any code outside 0 to 2 is rejected as a bad operation.
				throw new BadOperationException(0, 2);
			}
		} catch (UserException __e) {
			// User and system exceptions pass through unchanged and ORB failures are converted;
			// any other exception, such as a runtime exception from the servant, becomes
			// UnknownException.
			throw __e;
		} catch (SystemException __se) {
			throw __se;
		} catch (ORBException __orbEx) {
			throw SystemException.fromORBException(__orbEx);
		} catch (Exception __ex) {
			// Possible exceptions include (but are not limited to):
			//
			// 	ArrayIndexOutOfBoundsException
			// 	ClassCastException
			// 	NullPointerException
			throw
				new UnknownException(0, 2);
		}
	}
}
