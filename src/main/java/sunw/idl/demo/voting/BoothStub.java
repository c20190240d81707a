/*
 * Client-side proxy for the Booth interface. Each operation takes a marshal buffer from the
 * object's representation, writes the preamble for its operation descriptor, marshals any argument
 * and calls invoke. It then reads any reply from that same buffer and releases it. SystemException
 * and RuntimeException pass through unchanged, ORBException is converted with
 * SystemException.fromORBException, and any other exception becomes an Error. TabularBoothSkeleton
 * lists these register, report and writeIn descriptors in its own operation table.
 */
package sunw.idl.demo.voting;

import sunw.corba.CharacterRangeException;
import sunw.corba.NarrowCoercionException;
import sunw.corba.ObjectImpl;
import sunw.corba.ObjectRef;
import sunw.corba.SystemException;
import sunw.idl.demo.voting.Booth.Count;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.InterfaceNameDescriptor;
import sunw.orb.MarshalBuffer;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Representation;

public class BoothStub extends ObjectImpl implements BoothRef {

    public void register(VoterRef voter) throws SystemException {
	try {
	    MarshalBuffer om = representation().getMarshalBuffer();
	    representation().invokePreamble(om, 
					    __registerOperationDescriptorInstance);
	    // a null voter is sent as a nil reference
	    if (voter == null) {
		// A stub over a Null representation stands in for a missing voter. On the server side,
		// TabularBoothSkeleton maps a nil reference back to null before calling the servant.
		VoterStub.createRef().marshalDuplicate(om);
	    } else voter.marshalDuplicate(om);
	    // The buffer is sent only after the argument is written, and nothing is read back for this
	    // operation.
	    representation().invoke(om, __registerOperationDescriptorInstance);
	    representation().releaseMarshalBuffer(om);
	} catch (SystemException x) { 
	    throw x;
	} catch (ORBException x) {
	    throw SystemException.fromORBException(x);
	} catch (RuntimeException x) {
	    throw x;
	} catch (Exception x) {
	    throw new Error("Inconsistent exceptions in invoke: " + x);
	} 
    }

    /**
     * This must be declared before the descriptor below, because the compiler rejects a static
     * initializer that refers by simple name to a field declared later.
     */
    private static ExceptionDescriptor[] __registerExceptionDescriptorInstance 
	= new ExceptionDescriptor[]{
	};
    public static OperationDescriptor __registerOperationDescriptorInstance
	= new OperationDescriptor("::sunw::idl::demo::voting::Booth::register",
				  "register",
				  "IDL:JavaSoft.COM/sunw/idl/demo/voting/Booth/register:1.0",
				  __registerExceptionDescriptorInstance, false);    

    /**
     * The request carries no arguments. After invoke, the same buffer holds the reply, and a fresh
     * Count is unmarshalled from it before release.
     */
    public Count report() throws SystemException {
	try {
	    MarshalBuffer om = representation().getMarshalBuffer();
	    representation().invokePreamble(om, __reportOperationDescriptorInstance);
	    representation().invoke(om, __reportOperationDescriptorInstance);
	    Count return_result = new Count();
	    return_result.unmarshal(om);
	    representation().releaseMarshalBuffer(om);    
	    return return_result;
	} catch (SystemException x) { 
	    throw x;
	} catch (ORBException x) {
	    throw SystemException.fromORBException(x);
	} catch (RuntimeException x) {
	    throw x;
	} catch (Exception x) {
	    throw new Error("Inconsistent exceptions in invoke: " + x);
	} 
    }

    private static ExceptionDescriptor[] __reportExceptionDescriptorInstance 
	= new ExceptionDescriptor[]{
	};
    public static OperationDescriptor __reportOperationDescriptorInstance
	= new OperationDescriptor("::sunw::idl::demo::voting::Booth::report",
				  "report",
				  "IDL:JavaSoft.COM/sunw/idl/demo/voting/Booth/report:1.0",
				  __reportExceptionDescriptorInstance, false);    

    public void writeIn(java.lang.String ballot) throws SystemException {
	try {
	    MarshalBuffer om = representation().getMarshalBuffer();
	    representation().invokePreamble(om, __writeInOperationDescriptorInstance);
	    // only Latin-1 characters can be marshalled
	    if (ballot != null) {
		// Any character above 0xff is rejected: 'é' (0xE9) passes, but '€' (0x20AC) throws. The
		// scan runs after invokePreamble but before putString and invoke, so a rejected ballot is
		// never sent. A null ballot skips the scan.
		for (int __i = 0; __i < ballot.length(); __i++) {
 		    if (ballot.charAt(__i) > 0xff) 
			throw new CharacterRangeException();
		}
	    }
	    om.putString(ballot);
	    representation().invoke(om, __writeInOperationDescriptorInstance);
	    representation().releaseMarshalBuffer(om);
	} catch (SystemException x) { 
	    throw x;
	} catch (ORBException x) {
	    throw SystemException.fromORBException(x);
	} catch (RuntimeException x) {
	    throw x;
	} catch (Exception x) {
	    throw new Error("Inconsistent exceptions in invoke: " + x);
	} 
    }

    private static ExceptionDescriptor[] __writeInExceptionDescriptorInstance 
	= new ExceptionDescriptor[]{
	};
    public static OperationDescriptor __writeInOperationDescriptorInstance
	= new OperationDescriptor("::sunw::idl::demo::voting::Booth::writeIn",
				  "writeIn",
				  "IDL:JavaSoft.COM/sunw/idl/demo/voting/Booth/writeIn:1.0",
				  __writeInExceptionDescriptorInstance, false);    

    public String getRepositoryIdentifier() { 
	return getInterfaceRepositoryIdentifier();
    }
    /**
     * Resolves to the static duplicate(BoothRef) overload, which returns a new stub rather than
     * this object.
     */
    public ObjectRef duplicate() throws SystemException { 
	return duplicate(this);
    }
    public static boolean isA(ObjectRef obj) throws SystemException {
	return ObjectImpl.isA(obj, getInterfaceRepositoryIdentifier());
    }
    /**
     * Throws NarrowCoercionException unless isA accepts obj. Otherwise it wraps the result of
     * duplicating obj's representation in a new stub.
     */
    public static BoothRef narrow(ObjectRef obj) 
	throws NarrowCoercionException, SystemException {
	if (!isA(obj)) throw new NarrowCoercionException();
	try {
	    Representation rep = obj.representation().duplicate();
	    return new BoothStub(rep);
	} catch (ORBException x) {
	    throw SystemException.fromORBException(x);
	}
    }
    /**
     * A null reference yields null rather than an exception.
     */
    public static BoothRef duplicate(BoothRef obj) throws SystemException { 
	BoothRef result = null;
	if (obj != null) {
	    try {
		result = new BoothStub(obj.representation().duplicate());
	    } catch (ORBException x) {
		throw SystemException.fromORBException(x);
	    }
	}
	return result;
    }
    public static String getInterfaceRepositoryIdentifier() {
	return __interfaceNameInstance.repositoryIdentifier();
    }    
    public static BoothRef createRef() { return new BoothStub(); }
    public static BoothRef createRef(Representation rep) { 
	return new BoothStub(rep); 
    }
    protected BoothStub() { this(new Null()); }
    protected BoothStub(Representation rep) { super(rep); }
    /**
     * isA compares objects against this descriptor's repository identifier, through
     * getInterfaceRepositoryIdentifier, so it decides what narrow accepts.
     */
    private static final InterfaceNameDescriptor __interfaceNameInstance
	= new InterfaceNameDescriptor("::sunw::idl::demo::voting::Booth",
				      "Booth", 
				      "IDL:JavaSoft.COM/sunw/idl/demo/voting/Booth:1.0");
    public InterfaceNameDescriptor __interfaceName() { 
	return __interfaceNameInstance;
    }
    public static InterfaceNameDescriptor __classInterfaceName() { 
	return __interfaceNameInstance;
    }
}
