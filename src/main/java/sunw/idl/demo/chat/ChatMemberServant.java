/*
 * Server-side interface for chat member implementations; it adds nothing to the operations.
 */
package sunw.idl.demo.chat;

public interface ChatMemberServant extends ChatMemberOperations {

}
