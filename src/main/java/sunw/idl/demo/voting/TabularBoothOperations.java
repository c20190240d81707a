package sunw.idl.demo.voting;

import sunw.corba.SystemException;
import sunw.door.tabular.ServerOperations;

/** Operations for a voting booth with tabular support
 */

public interface
TabularBoothOperations extends ServerOperations, BoothOperations {
    /**
     * The skeleton dispatches this as operation number 4.
     */
    void reinitialize() throws SystemException;
}
