/*
 * Operations of a chat room: enroll a member, receiving its token.
 */
package sunw.idl.demo.chat;

import sunw.corba.SystemException;

public interface ChatRoomOperations {

	//
	// IDL operations
	//
	public ChatTokenRef enroll(ChatMemberRef aPlayer) throws SystemException;

}
