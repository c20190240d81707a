/*
 * Client-side reference type joining ObjectRef with the chat room operations.
 */
package sunw.idl.demo.chat;

import sunw.corba.ObjectRef;

public interface ChatRoomRef
	extends ObjectRef, ChatRoomOperations {

}
