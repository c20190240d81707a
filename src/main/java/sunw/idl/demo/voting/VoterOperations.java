/*
 * Declares the single remote call, poll, through which a voter receives a ballot.
 */
package sunw.idl.demo.voting;

import sunw.corba.SystemException;

public interface VoterOperations  {
  void                      poll(BallotRef    theBallot
  ) throws SystemException;
  
}
