/*
 * Declares the single register call shared by the client reference and the server servant.
 */
package sunw.idl.demo.guest;

import sunw.corba.SystemException;

public interface GuestBookOperations {
    public String register (String signature, String comments) throws SystemException;
}
