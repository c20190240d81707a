/*
 * Client proxy for a remote voter. poll takes a marshal buffer from the object's representation,
 * writes the ballot reference into it and sends it, turning ORB failures into SystemException.
 * Static helpers check the interface identifier, narrow a generic reference, duplicate one, or
 * create a stub around a representation; with no representation given, the stub wraps a Null one.
 */
package sunw.idl.demo.voting;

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

public class VoterStub extends ObjectImpl implements VoterRef {
public void poll(BallotRef theBallot
)

  throws sunw.corba.SystemException

{

try {
MarshalBuffer _buffer      = representation().getMarshalBuffer();
{
representation().invokePreamble(_buffer, __pollOperationDescriptorInstance);

// A null ballot is marshalled as a newly created ballot stub, so the call always carries a
// reference; the receiving skeleton maps a nil reference back to null.
if (theBallot == null) {
BallotStub.createRef().marshalDuplicate(_buffer);
}
else {
theBallot.marshalDuplicate(_buffer);
}

representation().invoke(_buffer, __pollOperationDescriptorInstance);
}
representation().releaseMarshalBuffer(_buffer);
}
catch (sunw.corba.SystemException e) {
throw e;
}
catch (ORBException e) {
throw SystemException.fromORBException(e);
}
catch (RuntimeException e) {
throw e;
}
catch (Exception e) {
// A checked exception other than the ORB ones above is not expected from these calls and becomes
// an Error.
throw new Error("Inconsistent exceptions in invoke: " + e);
}

return;
}

/**
 * Empty because poll declares no user exceptions.
 */
private static ExceptionDescriptor[] __pollExceptionDescriptorInstance = {
};

static public OperationDescriptor __pollOperationDescriptorInstance = new OperationDescriptor("::sunw::idl::demo::voting::Voter::poll", "poll", "IDL:JavaSoft.COM/sunw/idl/demo/voting/Voter/poll:1.0", __pollExceptionDescriptorInstance, false);

public String getRepositoryIdentifier() {
return getInterfaceRepositoryIdentifier();
}

public ObjectRef duplicate() throws SystemException {
return duplicate(this);
}

public static boolean isA(ObjectRef obj) throws SystemException {
return ObjectImpl.isA(obj, getInterfaceRepositoryIdentifier());
}

public static VoterRef narrow(ObjectRef obj)
throws NarrowCoercionException, SystemException {
// Example: a reference whose identifier is not the voter one fails isA and is rejected before any
// representation is copied.
if (! isA(obj)) {
throw new NarrowCoercionException();
}

try {
  Representation representation = obj.representation().duplicate();
 VoterRef ref = new VoterStub(representation);
 return ref;
}
catch (ORBException e) {
throw SystemException.fromORBException(e);
}
}

public static VoterRef duplicate(VoterRef objref)
  throws SystemException {
VoterRef ref = null;
 
// A null input gives a null result instead of an exception.
if (objref != null) {
try {
  Representation representation = objref.representation().duplicate();
  ref = new VoterStub(representation);
}
catch (ORBException e) {
throw SystemException.fromORBException(e);
}
}
 
return ref;
}

public static String getInterfaceRepositoryIdentifier() {
return __interfaceNameInstance.repositoryIdentifier();
}

public static VoterRef createRef() {
return new VoterStub();
}

public static VoterRef createRef(Representation representation) {
return new VoterStub(representation);
}

/**
 * Gives the stub a Null representation instead of leaving it unset.
 */
protected VoterStub() {
this(new Null());
}

protected VoterStub(Representation representation) {
super(representation);
}

private static final InterfaceNameDescriptor __interfaceNameInstance = new InterfaceNameDescriptor("::sunw::idl::demo::voting::Voter",
"Voter",
"IDL:JavaSoft.COM/sunw/idl/demo/voting/Voter:1.0");

public InterfaceNameDescriptor __interfaceName() {
return __interfaceNameInstance;
}

public static InterfaceNameDescriptor __classInterfaceName() {
return __interfaceNameInstance;
}
}
