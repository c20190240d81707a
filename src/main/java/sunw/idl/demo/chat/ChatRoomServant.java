/*
 * Server-side interface for chat room implementations; it adds nothing to the operations.
 */
package sunw.idl.demo.chat;

public interface ChatRoomServant extends ChatRoomOperations {

}
