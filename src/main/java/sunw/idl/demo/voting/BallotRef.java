package sunw.idl.demo.voting;

import sunw.corba.ObjectRef;

/**
 * interface Ballot
 */

public
interface BallotRef
    extends ObjectRef, BallotOperations
{
}
