/*
 * A checked exception for ORB operations that carries an int sub-code. The no-argument constructor
 * uses unknown, which is 0.
 */
package sunw.orb;

public class ORBException extends Exception {
    //
    // All ORB Operations can throw ORBException.
    //
    //
    // Sub-Exception codes:
    //
    public int getCode() {return theCode;}
    public static final int unknown = 0;
    public static final int invalidObjRef = 1;
    public static final int communicationFailure = 2;
    public static final int badOperation = 3;

    public ORBException() {this(unknown);}
    public ORBException(int theCode) {this.theCode = theCode;}
    public String toString()
    {
	String codeStr = codeString[0];
	switch (theCode) {
	case unknown:
	case invalidObjRef:
	case communicationFailure:
	case badOperation:
	    // Codes 0 to 3 index codeString directly, so that array must stay in the same order as the
	    // constants.
	    codeStr = codeString[theCode];
	    break;
	default:
	    // Any other code is shown as a number; for example, 7 gives "sunw.orb.ORBException:
	    // code7".
	    codeStr = "code" + Integer.toString(theCode);
	    break;
	}
	return ("sunw.orb.ORBException: " + codeStr);
    }

    //
    // Representation:
    //
    private int theCode;
    public static final String codeString[] = {"unknown",
						"invalidObjRef",
						"communicationFailure",
						"badOperation"};
}
