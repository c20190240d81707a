package sunw.idl.demo.voting;

import sunw.corba.SystemException;
import sunw.idl.demo.voting.Ballot.TimedOut;

/**
 * Shared by the remote reference (BallotRef) and the local servant (BallotServant); BallotSkeleton
 * dispatches calls to these methods.
 */
public
interface BallotOperations {

    /**
     * getQuestion attribute
     */
    public String getQuestion ()
        throws SystemException;
	


    /**
     * mark is an idempotent operation.
     * Since the invariant that question is 
     * equal to the booth's question is
     * checked implicitly, its behavior is invariant,
     * and its failure behavior depends only on 
     * the invariant. Hence, it is idempotent.
     */
    public void mark (int _vote)
        throws SystemException, TimedOut;
	


    /**
     * getVote attribute
     */
    public int getVote ()
        throws SystemException;
	



}
