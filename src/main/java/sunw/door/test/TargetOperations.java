/*
 * The single remote operation, ping, shared by client references and servants.
 */
package sunw.door.test;

import sunw.corba.SystemException;

public interface TargetOperations {
    public void ping () throws SystemException;
}
