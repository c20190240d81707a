package sunw.door;

import sunw.orb.ORBException;

/**
 * What a door calls into: the arguments are in b, the results go back in b, and the result is
 * the reply code.
 */
public interface DoorTarget {
    int doorCall(MarshalBuffer b, int method) throws ORBException;
}
