package sunw.door.naming;

import sunw.corba.ObjectRef;

/**
 * Client-side reference type for Context, implemented by ContextStub.
 */
public interface ContextRef extends ObjectRef, ContextOperations {
}
