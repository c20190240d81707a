package sunw.door;

import java.util.Hashtable;

import sunw.orb.ExceptionDescriptor;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.RemoteObjectRef;

/**
 * This class implements the subcontract of OBJ and PROXY for the
 * sunw.door package.
 */
public class Subcontract {

    /**
     * Letters map to 2..27 regardless of case, and anything else maps to 1, so no factor is ever
     * zero. For example, 'a' and 'A' give 2 and 'z' gives 27.
     */
    private static int hash(char c) {
	if (Character.isLowerCase(c)) {
	    return ((int)c) - ((int)'a') + 2;
	} else if (Character.isUpperCase(c)) {
	    return ((int)c) - ((int)'A') + 2;
	} else {
	    return 1;
	}
    }

    /**
     * This is the length times the product of up to six sampled letter factors, plus the sum of
     * each char weighted by its position. For "ab": 2*2*3 = 12, then 12 + 1*97 + 2*98 = 305.
     */
    private static int springWireIdentifier(String s) {
	final int maxHashChars = 6;
	int h;
	int len = s.length();

	h = len;
	if (len <= maxHashChars) {
	    int i;
	    for (i = 0; i < len; i++) {
		h *= hash(s.charAt(i));
	    }
	    for (i = 0; i < len; i++) {
		h += (i+1)*s.charAt(i);
	    }
	} else {
	    int i;
	    for (i = 0; i < maxHashChars; i++) {
		// This samples six positions spread from the first char to the last. For a length of 11
		// they are 0, 2, 4, 6, 8 and 10.
		h *= hash(s.charAt(i*(len-1)/(maxHashChars-1)));
	    }
	    for (i = 0; i < len; i++) {
		h += (i+1)*s.charAt(i);
	    }
	}

	// The int may have wrapped. Clearing the sign bit and then taking the modulo gives
	// 0..MAX_VALUE-101, never negative, so ids never clash with negative codes.
	h = h & Integer.MAX_VALUE;
	h = h % (Integer.MAX_VALUE - 100);

	return h;
    }

    private static Hashtable opIds = new Hashtable();

    /* The wireId is what will be sent in the message */
    public static synchronized int wireId(OperationDescriptor d) {
	Integer i = (Integer) opIds.get(d);
	if (i != null) {
	    return i.intValue();
	}
	int v = springWireIdentifier(d.shortName());
	opIds.put(d, new Integer(v));
	return v;
    }

    private static Hashtable exIds = new Hashtable();

    public static synchronized int wireId(ExceptionDescriptor d) {
	Integer i = (Integer) exIds.get(d);
	if (i != null) {
	    return i.intValue();
	}
	int v = springWireIdentifier(d.scopedName());
	exIds.put(d, new Integer(v));
	return v;
    }

    public static final int singletonMagic = 1914;

    public static final int nullMagic = 1915;

    /**
     * The leading int picks the subcontract. An unknown value is logged and throws.
     */
    public static void unmarshal(MarshalBuffer b, RemoteObjectRef r)
    throws ORBException {
	int magic = b.getInt();
	switch (magic) {
	case singletonMagic: Singleton.unmarshal(b, r); break;
	case nullMagic: Null.unmarshal(b, r); break;
	default:
	    System.err.println("Unknown subcontract magic " + magic);
	    throw new ORBException();
	}
    }

    // the following are "good practice" constants for other subcontracts
    public static final int predefinedMethodMask   = -0x10000000;
    public static final int unreferencedMethod     = -268434091;
    public static final int copyMethod             = -268434090;
    public static final int shareMethod            = -268434089;
    public static final int objectManagerIdMethod  = -268434088;
    public static final int objectTypeIdMethod     = -268434087;
    public static final int traverseMethod         = -268434086;
    public static final int isBaseTypeMethod       = -268434084;
    public static final int isLocalMethod          = -268434083;
    public static final int hasBaseTypeMethod      = -268434082;
    public static final int proxyCreateCredentialsMethod
						   = -268433991;

    // these return values are used on the wire, do not change them

    // success return - no errors
    public static final int successReturn = 0;

    // general system thrown exceptions
    public static final int badTargetReturn = -1;
    /**
     * Any negative reply code is turned into an ORBException by Support.
     */
    public static final int badMethodReturn = -4;
    public static final int badDataCountReturn = -5;
    public static final int badHandleCountReturn = -6;
    public static final int badArgumentsReturn = -7;
    public static final int marshalBufferFailureReturn = -8;
    public static final int proxyFailureReturn = -9;
    public static final int resultOverflowReturn = -10;

    // msg error exceptions
    public static final int unmarshallingErrorReturn = -11;
    // when this is set further messages on the connection
    // must be unblocked (returnError() from connection)
    public static final int marshallingErrorReturn = -12;

    // connection errors
    public static final int alertedReturn = -14;

    // other useful wire values used on wire
    public static final int domainCrashedReturn = -15;
    public static final int domainExitedOkReturn = -16;
    public static final int domainExitedWithErrorReturn = -17;

    // use this to indicate that the ** SERVER ** documented an exception
    // in the IDL, but threw one not listed. The client will get this return code
    // XXX eventually, we could intern the exception that the server threw
    // XXX and send its string back to the client
    public static final int unknownException = 9999;

    // server problem - client called correctly, but server contract not honored
    // do not guess what might have happened, the call might have been processed.
    public static final int serverContractFailure = 9998;

    // when the object is a null
    public static final int nullObject = 9997;

    // copy had a problem
    public static final int copyFault = 9996;

    // if an attempt to share the object
    public static final int shareFault = 9995;

    // corba system exception
    public static final int corbaSystemException = 9994;
}
