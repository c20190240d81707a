/*
 * Turns the reply code of a door call back into the client's result: success returns quietly, the
 * system-exception code is rebuilt from the buffer, and a code matching a declared exception's
 * wire id is instantiated, unmarshalled and thrown.
 */
package sunw.door;

import sunw.corba.SystemException;
import sunw.corba.UserException;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;

/**
 * This class defines various routines from subcontracts
 */
class Support {

    static void unmarshalAndThrowException(MarshalBuffer b, int rc,
					   OperationDescriptor d)
    throws ORBException {
	if (rc == Subcontract.successReturn) {
	    return;
	}

	// Negative codes are the general and connection errors in Subcontract, such as badMethodReturn
	// (-4).
	if (rc < 0) {
	    throw new ORBException(rc);
	}

	if (rc == Subcontract.corbaSystemException) {
	    throw SystemException.unmarshal(b);
	}

	UserException ex = null;
	ExceptionDescriptor[] exList = d.raises();
	for (int i = 0; i < exList.length; i++) {
	    if (Subcontract.wireId(exList[i]) == rc) {
		String exception = exList[i].className();
		try {
		    ex = (UserException) Class.forName(exception).newInstance();
		} catch (Exception e) {
		    System.err.println("sunw.door.Singleton: couldn't instantiate object for " +
			   exception + " IDL exception.");
		    System.err.println("    " + e);
		    // A class that can't be created ends the search, so the caller gets an ORBException
		    // carrying rc instead.
		    break;
		}
		ex.unmarshal(b);
		throw ex;
	    }
	}
	throw new ORBException(rc);
    }
}
