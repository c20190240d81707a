/*
 * Servant side of Ballot; it adds nothing to BallotOperations.
 */
package sunw.idl.demo.voting;

public
interface BallotServant
    extends BallotOperations
{
}
