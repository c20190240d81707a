/*
 * Callback object that receives ballots from the booth, keeps the latest one and passes it
 * straight to the applet's setBallot.
 */
package sunw.idl.demo.voting;

import sunw.corba.SystemException;

class VoterImpl implements VoterServant {

  public VoterImpl(VoterClient client) {
    theClient = client;
    theBallot      = null;
  }
  
  public void poll(BallotRef ballot) throws SystemException {
    theBallot = ballot;
    theClient.setBallot(theBallot);
  }
  
  public BallotRef getBallot() {
    return theBallot;
  }

  private VoterClient theClient;
  private BallotRef  theBallot;

}
