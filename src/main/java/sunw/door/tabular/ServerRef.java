package sunw.door.tabular;

import sunw.corba.ObjectRef;

/**
 * Client-side reference type for Server, implemented by ServerStub.
 */
public interface ServerRef extends ObjectRef, ServerOperations {
}
