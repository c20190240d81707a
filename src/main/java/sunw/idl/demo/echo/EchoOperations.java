package sunw.idl.demo.echo;

import sunw.corba.SystemException;
import sunw.door.tabular.ServerOperations;

/**
 * Operations shared by stub and servant: echo plus inherited ServerOperations.
 */
public interface EchoOperations extends ServerOperations {
    public String echo(String x) throws SystemException;
}
