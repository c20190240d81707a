/*
 * Client-side proxy whose register checks that each argument character is within 0x00FF and writes
 * both into a marshal buffer from the object's representation. It then invokes the register
 * descriptor and reads back the reply string. The static factories build stubs over a
 * Representation. createRef() wraps a Null one, which the applet then passes to Orb.resolve, while
 * narrow and duplicate put a duplicate of an existing reference's representation into a new stub.
 */
package sunw.idl.demo.guest;

import sunw.corba.CharacterRangeException;
import sunw.corba.NarrowCoercionException;
import sunw.corba.ObjectImpl;
import sunw.corba.ObjectRef;
import sunw.corba.SystemException;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.InterfaceNameDescriptor;
import sunw.orb.MarshalBuffer;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Representation;

public class GuestBookStub extends ObjectImpl implements GuestBookRef {
    public String register (String signature, String comments) throws SystemException {
	try {
	    MarshalBuffer params = representation().getMarshalBuffer();
	    // The preamble runs on the fresh buffer before any argument is written.
	    representation().invokePreamble(params,__registerOperationDescriptorInstance);
	    String _result;
	    // A null argument skips the range check and is written as is.
	    if (signature != null) {
		for (int _ix = 0; _ix < signature.length(); ++_ix) {
		    if (signature.charAt(_ix) > 0x00FF) {
			throw new CharacterRangeException();
		    }
		}
	    }
	    params.putString(signature);
	    if (comments != null) {
		for (int _ix = 0; _ix < comments.length(); ++_ix) {
		    if (comments.charAt(_ix) > 0x00FF) {
			throw new CharacterRangeException();
		    }
		}
	    }
	    params.putString(comments);
	    representation().invoke(params,__registerOperationDescriptorInstance);
	    // The reply is read from the same buffer the arguments went into.
	    _result = params.getString();
	    if (_result != null) {
		for (int _ix = 0; _ix < _result.length(); ++_ix) {
		    if (_result.charAt(_ix) > 0x00FF) {
			throw new CharacterRangeException();
		    }
		}
	    }
	    representation().releaseMarshalBuffer(params);
	    return _result;
	} catch (SystemException se) {
	    throw se;
	} catch (ORBException e) {
	    throw SystemException.fromORBException(e);
	} catch (RuntimeException re) {
	    throw re;
	} catch (Exception e) {
	    String msg = "Inconsistent exceptions in invoke: "+e;
	    Error err = new Error(msg);
	    throw err;
	}
    }

    /**
     * Empty: register declares no user exceptions.
     */
    private static ExceptionDescriptor[] __registerExceptionDescriptorInstance = {
    };
    /**
     * Shared with GuestBookSkeleton, whose operations array holds this instance.
     */
    public static OperationDescriptor __registerOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::idl::demo::guest::GuestBook::register",
	"register",
	"IDL:JavaSoft.COM/sunw/idl/demo/guest/GuestBook/register:1.0",
	__registerExceptionDescriptorInstance,
	false
    );

    public String getRepositoryIdentifier() {
	return getInterfaceRepositoryIdentifier();
    }

    public ObjectRef duplicate() throws SystemException {
	return duplicate(this);
    }

    public static boolean isA(ObjectRef targ) throws SystemException {
	return ObjectImpl.isA(targ,getInterfaceRepositoryIdentifier());
    }

    /**
     * Throws NarrowCoercionException when the target is not of this interface's repository id;
     * otherwise the new stub wraps a duplicate of the original's representation.
     */
    public static GuestBookRef narrow(ObjectRef orig) throws NarrowCoercionException, SystemException {
	if (!isA(orig)) {
	    throw new NarrowCoercionException();
	}
	try {
	    Representation repn = orig.representation().duplicate();
	    return new GuestBookStub(repn);
	} catch (ORBException e) {
	    throw SystemException.fromORBException(e);
	}
    }

    /**
     * Null in gives null out rather than an exception.
     */
    public static GuestBookRef duplicate(GuestBookRef orig) throws SystemException {
	if (orig == null) {
	    return null;
	}
	try {
	    Representation repn = orig.representation().duplicate();
	    return new GuestBookStub(repn);
	} catch (ORBException e) {
	    throw SystemException.fromORBException(e);
	}
    }

    public static String getInterfaceRepositoryIdentifier() {
	return __interfaceNameInstance.repositoryIdentifier();
    }

    public static GuestBookRef createRef() {
	return new GuestBookStub();
    }

    public static GuestBookRef createRef(Representation repn) {
	return new GuestBookStub(repn);
    }

    protected GuestBookStub() {
	this(new Null());
    }

    protected GuestBookStub(Representation repn) {
	super(repn);
    }

    /**
     * Its repository id equals the one GuestBookSkeleton registers in typeStrings, and isA
     * compares against it.
     */
    private static final InterfaceNameDescriptor __interfaceNameInstance = new InterfaceNameDescriptor(
	"::sunw::idl::demo::guest::GuestBook",
	"GuestBook",
	"IDL:JavaSoft.COM/sunw/idl/demo/guest/GuestBook:1.0"
    );

    public InterfaceNameDescriptor __interfaceName() {
	return __interfaceNameInstance;
    }

    public static InterfaceNameDescriptor __classInterfaceName() {
	return __interfaceNameInstance;
    }
}
