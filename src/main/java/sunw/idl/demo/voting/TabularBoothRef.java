/*
 * Client reference type joining ObjectRef, the tabular server and Booth operations.
 */
package sunw.idl.demo.voting;

import sunw.corba.ObjectRef;
import sunw.door.tabular.ServerRef;

public interface TabularBoothRef
    extends ObjectRef, ServerRef, BoothRef, TabularBoothOperations
{
}
