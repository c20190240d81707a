/*
 * Client-side proxy for TabularBooth, using the same cycle as BoothStub for each call: get a
 * marshal buffer from the representation, write the preamble for the operation's descriptor,
 * marshal arguments, invoke, unmarshal any reply from that buffer, then release it. It adds
 * getTabularInfo and reinitialize. TabularBoothSkeleton uses this class's reinitialize descriptor
 * at index 4 of its operation table. The register, report and writeIn descriptors repeat
 * BoothStub's names and repository identifiers. Exceptions are translated as in BoothStub:
 * SystemException and RuntimeException pass through, ORBException is converted, and anything else
 * becomes an Error.
 */
package sunw.idl.demo.voting;

import sunw.corba.CharacterRangeException;
import sunw.corba.NarrowCoercionException;
import sunw.corba.ObjectImpl;
import sunw.corba.ObjectRef;
import sunw.corba.SystemException;
import sunw.door.tabular.Info;
import sunw.idl.demo.voting.Booth.Count;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.InterfaceNameDescriptor;
import sunw.orb.MarshalBuffer;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Representation;

/**
 * The client side stub for the Booth interface, which includes
 * the tabular methods.
 *
 * This class takes the calls to the Booth object and turns them
 * into ORB service requests.  It takes the arguments to the Booth
 * calls, marshalls them, invokes a service to actually send the bytes
 * to the Server part of the object.
 *
 * There is one Stub class per interface, which contains all of
 * the operations to that interface.  The details of marshalling are
 * hidden here; even the marshalling and unmarshalling of parameters
 * is confined here.
 */

public class TabularBoothStub extends ObjectImpl
    implements TabularBoothRef {

    public Info[] getTabularInfo(boolean detail) throws SystemException {
	try {
	    MarshalBuffer om = representation().getMarshalBuffer();
	    representation().invokePreamble(om, __getTabularInfoOperationDescriptorInstance);
	    // The single boolean is written right after the preamble, and TabularBoothSkeleton reads
	    // it back with getBoolean as its first step.
	    om.putBoolean(detail);
	    representation().invoke(om, __getTabularInfoOperationDescriptorInstance);
	    // The reply starts with a sequence preamble whose length sizes the array, followed by that
	    // many Info values in order. A length of 3 gives three fresh Info objects, each filled by
	    // unmarshal, and a length of 0 gives an empty array.
	    Info return_result[] = new Info[om.getSequencePreamble().length()];
	    for (int i = 0 ; i < return_result.length ; i++) {
		return_result[i] = new Info();
		return_result[i].unmarshal(om);
	    }

	    // The buffer is released only after every element has been read, because the Info values
	    // are unmarshalled from it.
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

    /**
     * This must precede the descriptor below, because a static initializer may not refer by simple
     * name to a field declared later.
     */
    private static ExceptionDescriptor[] __getTabularInfoExceptionDescriptorInstance
	= new ExceptionDescriptor[]{
	};
    /**
     * The client side uses this descriptor, while TabularBoothSkeleton's table takes its
     * getTabularInfo entry from ServerStub, at index 0.
     */
    public static OperationDescriptor __getTabularInfoOperationDescriptorInstance
	= new OperationDescriptor("::sunw::door::tabular::Server::getTabularInfo",
				  "getTabularInfo",
				  "IDL:JavaSoft.COM/sunw/door/tabular/Server/getTabularInfo:1.0",
				  __getTabularInfoExceptionDescriptorInstance, false);


  public void register(VoterRef voter) throws SystemException {
	try {
	    MarshalBuffer om = representation().getMarshalBuffer();
	    representation().invokePreamble(om, __registerOperationDescriptorInstance);
	    // a null voter is sent as a nil reference
	    if (voter == null) {
		// A stub over a Null representation stands in for a missing voter, and the skeleton turns
		// a nil reference back into null before calling register on the servant.
		VoterStub.createRef().marshalDuplicate(om);
	    } else voter.marshalDuplicate(om);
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

    private static ExceptionDescriptor[] __registerExceptionDescriptorInstance 
	= new ExceptionDescriptor[]{
	};
    /**
     * Same names and repository identifier as BoothStub's register descriptor, which
     * TabularBoothSkeleton places at index 1.
     */
    public static OperationDescriptor __registerOperationDescriptorInstance
	= new OperationDescriptor("::sunw::idl::demo::voting::Booth::register",
				  "register",
				  "IDL:JavaSoft.COM/sunw/idl/demo/voting/Booth/register:1.0",
				  __registerExceptionDescriptorInstance, false);

    public Count report() throws SystemException {
	try {
	    MarshalBuffer om = representation().getMarshalBuffer();
	    representation().invokePreamble(om, __reportOperationDescriptorInstance);
	    // No arguments are sent. After invoke, the buffer holds the reply, which is read into a
	    // new Count before release.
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
		// Characters above 0xff are rejected: 'é' at 0xE9 is sent, but '€' at 0x20AC throws. The
		// check runs before putString and invoke, so nothing is sent for a rejected ballot, and
		// the skeleton repeats the same check on receipt. A null ballot skips the scan.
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
    public static OperationDescriptor __writeInOperationDescriptorInstance = new OperationDescriptor("::sunw::idl::demo::voting::Booth::writeIn", "writeIn",
								     "IDL:JavaSoft.COM/sunw/idl/demo/voting/Booth/writeIn:1.0",
								     __writeInExceptionDescriptorInstance, false);    


    /**
     * Sends a request with no arguments and reads nothing back. TabularBoothSkeleton then calls
     * the servant's reinitialize, which in TabularBoothImpl reruns initialize.
     */
    public void reinitialize() throws SystemException {
	try {
	    MarshalBuffer om = representation().getMarshalBuffer();
	    representation().invokePreamble(om, __reinitializeOperationDescriptorInstance);
	    representation().invoke(om, __reinitializeOperationDescriptorInstance);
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

    private static ExceptionDescriptor[] __reinitializeExceptionDescriptorInstance 
	= new ExceptionDescriptor[]{
	};
    public static OperationDescriptor __reinitializeOperationDescriptorInstance
	= new OperationDescriptor("::sunw::idl::demo::voting::TabularBooth::reinitialize",
				  "reinitialize",
				  "IDL:JavaSoft.COM/sunw/idl/demo/voting/TabularBooth/reinitialize:1.0",
				  __reinitializeExceptionDescriptorInstance, false);    

    public String getRepositoryIdentifier() { 
	return getInterfaceRepositoryIdentifier();
    }
    /**
     * Resolves to the static duplicate(TabularBoothRef) overload, so the copy is a new stub over a
     * duplicated representation.
     */
    public ObjectRef duplicate() throws SystemException { 
	return duplicate(this);
    }
    public static boolean isA(ObjectRef obj) throws SystemException {
	return ObjectImpl.isA(obj, getInterfaceRepositoryIdentifier());
    }
    /**
     * Checks against the TabularBooth repository identifier, not Booth's, before wrapping a
     * duplicate of obj's representation. Objects that fail the check raise
     * NarrowCoercionException.
     */
    public static TabularBoothRef narrow(ObjectRef obj) 
	throws NarrowCoercionException, SystemException {
	if (!isA(obj)) throw new NarrowCoercionException();
	try {
	    Representation rep = obj.representation().duplicate();
	    return new TabularBoothStub(rep);
	} catch (ORBException x) {
	    throw SystemException.fromORBException(x);
	}
    }
    /**
     * A null argument gives a null result. An ORBException from duplicating the representation
     * becomes a SystemException.
     */
    public static TabularBoothRef duplicate(TabularBoothRef obj) throws SystemException { 
	TabularBoothRef result = null;
	if (obj != null) {
	    try {
		result = new TabularBoothStub(obj.representation().duplicate());
	    } catch (ORBException x) {
		throw SystemException.fromORBException(x);
	    }
	}
	return result;
    }
    public static String getInterfaceRepositoryIdentifier() {
	return __interfaceNameInstance.repositoryIdentifier();
    }    
    /**
     * The no-argument form wraps a new Null representation through the protected constructor.
     */
    public static TabularBoothRef createRef() { return new TabularBoothStub(); }
    public static TabularBoothRef createRef(Representation rep) { 
	return new TabularBoothStub(rep); 
    }
    protected TabularBoothStub() { this(new Null()); }
    protected TabularBoothStub(Representation rep) { super(rep); }
    /**
     * getRepositoryIdentifier returns this descriptor's repository identifier, and isA compares
     * objects against it.
     */
    private static final InterfaceNameDescriptor __interfaceNameInstance
	= new InterfaceNameDescriptor("::sunw::idl::demo::voting::TabularBooth",
				      "TabularBooth", 
				      "IDL:JavaSoft.COM/sunw/idl/demo/voting/TabularBooth:1.0");
    public InterfaceNameDescriptor __interfaceName() { 
	return __interfaceNameInstance;
    }
    public static InterfaceNameDescriptor __classInterfaceName() { 
	return __interfaceNameInstance;
    }
}
