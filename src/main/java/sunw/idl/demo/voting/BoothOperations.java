package sunw.idl.demo.voting;

import sunw.corba.SystemException;
import sunw.idl.demo.voting.Booth.Count;

/**
 * Operations of the Booth interface.
 */
public
interface BoothOperations {

    /**
     * Registers a voter with the booth.
     */
    public void register (VoterRef _voter)
        throws SystemException;
	



    /**
     * Returns the current vote count.
     */
    public Count report ()
        throws SystemException;
	



    /**
     * Records a write-in answer.
     */
    public void writeIn (String _answer)
        throws SystemException;
	



}
