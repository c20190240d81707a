/*
 * Client-side ChatToken reference: an ObjectRef that offers speak and signOff.
 */
package sunw.idl.demo.chat;

import sunw.corba.ObjectRef;

public interface ChatTokenRef extends ObjectRef, ChatTokenOperations {
}
