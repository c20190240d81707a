/*
 * Holds one voter's mark on the booth's question. The question is copied from the booth at
 * construction, and mark fails with TimedOut once the booth's question no longer equals that copy.
 * The remaining getters and setVoter give the booth side access to the address, booth, voter and
 * current mark.
 */
package sunw.idl.demo.voting;

import sunw.corba.SystemException;
import sunw.idl.demo.voting.Ballot.Choice;
import sunw.idl.demo.voting.Ballot.TimedOut;

// Implementation class
//
class BallotImpl
implements BallotServant
{
    public BallotImpl (String _address, BoothImpl _theBooth, VoterRef _theVoter) {
        theAddress = _address;
        theBooth = _theBooth;
        theQuestion = theBooth.getQuestion ();
        theVoter = _theVoter;
        // Starting at abstain means a ballot that is never marked is counted as abstaining.
        theMark = Choice.abstain;
    }

    // Implementation of the IDL Ballot interface

    public String getQuestion () throws SystemException {
        return theQuestion;
    }

    public void mark (int _vote) throws SystemException, TimedOut {
        // The compareTo result is nonzero whenever the two strings differ, so a ballot created
        // before the booth's question changed can no longer be marked.
        if (theQuestion.compareTo (theBooth.getQuestion ()) != 0)
            throw new TimedOut ();
        theMark = Choice.narrow (_vote);
    }

    public int getVote () throws SystemException {
        return theMark;
    }

    // Further implementation machinery

    public String getAddress () {
        return theAddress;
    }

    public BoothImpl getBooth () {
        return theBooth;
    }

    public VoterRef getVoter () {
        return theVoter;
    }

    public void setVoter (VoterRef _theVoter) {
        theVoter = _theVoter;
    }

    public int getMark () {
        return theMark;
    }

    private String theAddress = "";
    private BoothImpl theBooth;
    private VoterRef theVoter;
    private String theQuestion = "";
    private int theMark = Choice.abstain;
}
