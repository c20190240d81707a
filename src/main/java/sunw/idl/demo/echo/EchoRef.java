package sunw.idl.demo.echo;

import sunw.corba.ObjectRef;
import sunw.door.tabular.ServerRef;

/**
 * Client-side Echo reference type, implemented by EchoStub.
 */
public interface EchoRef extends ObjectRef, ServerRef, EchoOperations {
}
