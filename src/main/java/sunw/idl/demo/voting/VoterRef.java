/*
 * Client-side reference type that joins the generic object reference with the voter operations.
 */
package sunw.idl.demo.voting;

import sunw.corba.ObjectRef;

public interface VoterRef extends ObjectRef, VoterOperations {
}
