/*
 * Type that a local object implements to serve voter calls through VoterSkeleton.
 */
package sunw.idl.demo.voting;

public interface VoterServant extends VoterOperations {
}
