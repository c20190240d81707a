/*
 * Client-side reference type joining ObjectRef with the chat member operations.
 */
package sunw.idl.demo.chat;

import sunw.corba.ObjectRef;

public interface ChatMemberRef
	extends ObjectRef, ChatMemberOperations {

}
