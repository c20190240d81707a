package sunw.corba;

import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;

/**
 * The base class for a user defined exception.
 */

public abstract class UserException extends CORBAException {
/**
 * Creates a <code>UserException</code>.
 */
    protected UserException(String reason) {
	// Every user exception passes User as the type to CORBAException; subclasses supply only the
	// marshalling.
	super(User, reason);
    }
    public abstract void marshalRelease(MarshalBuffer mb) throws ORBException;
    public abstract void marshalDuplicate(MarshalBuffer mb) throws ORBException;
    public abstract void unmarshal(MarshalBuffer mb) throws ORBException;
}
