package sunw.idl.demo.echo;

import sunw.door.tabular.ServerServant;

/**
 * Server-side Echo type, implemented by EchoImpl.
 */
public interface EchoServant extends ServerServant, EchoOperations {
}
