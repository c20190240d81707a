package sunw.idl.demo.voting;

import sunw.corba.ObjectRef;

/**
 * interface Booth
 */

public
interface BoothRef
    extends ObjectRef, BoothOperations
{
}
