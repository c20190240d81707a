/*
 * Server-side ChatToken type, implemented by ChatTokenImpl and accepted by ChatTokenSkeleton.
 */
package sunw.idl.demo.chat;

public interface ChatTokenServant extends ChatTokenOperations {
}
