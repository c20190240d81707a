/*
 * Client stub for the Echo interface. Each remote method takes a marshal buffer from its
 * representation and writes a preamble naming the operation descriptor. It then writes the
 * arguments, invokes, reads the results from the same buffer and releases it. ORBExceptions are
 * converted to SystemExceptions, other checked exceptions become an Error, and SystemExceptions
 * and RuntimeExceptions pass through. The public operation descriptors are also listed by
 * EchoSkeleton, so both sides name operations identically. Static helpers create, duplicate and
 * narrow references, each building a new stub.
 */
package sunw.idl.demo.echo;

import sunw.corba.CharacterRangeException;
import sunw.corba.NarrowCoercionException;
import sunw.corba.ObjectImpl;
import sunw.corba.ObjectRef;
import sunw.corba.SystemException;
import sunw.door.tabular.Info;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.InterfaceNameDescriptor;
import sunw.orb.MarshalBuffer;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Representation;

/**
 * Stub representation of interface Echo.
 */
public class EchoStub extends ObjectImpl
    implements EchoRef
{
    public Info[] getTabularInfo(boolean deltas)
	throws SystemException
    {
	try {
	    MarshalBuffer mbuf = representation().getMarshalBuffer();
	    // The preamble goes before the arguments, matching the skeleton, which reads the boolean
	    // first.
	    representation().invokePreamble (mbuf,
					     __getTabularInfoOperationDescriptorInstance);
	    mbuf.putBoolean (deltas);
	    representation().invoke (mbuf,
				     __getTabularInfoOperationDescriptorInstance);
	    Info[] rv;
	    {
		// The sequence preamble carries the element count; each Info then unmarshals itself in
		// order, mirroring the skeleton's putSequencePreamble followed by one marshalDuplicate per
		// element.
		rv = new Info[mbuf.getSequencePreamble().length()];
		for (int i = 0; i < rv.length; ++i) {
		    rv[i] = new Info();
		    rv[i].unmarshal (mbuf);
		}
	    }
	    representation().releaseMarshalBuffer(mbuf);
	    return rv;
	} catch (SystemException e) {
	    // declared exception - default semantics
	    throw e;
	} catch (ORBException e) {
	    // convert ORBExeption to appropriate SystemException
	    // and throw it.
	    throw SystemException.fromORBException (e);
	} catch (RuntimeException e) {
	    // declared exception - default semantics
	    throw e;
	} catch (Exception e) {
	    // all exceptions have now been handled - any other ones are
	    // a programming mistake (in the invoke method?).
	    throw new Error ("Inconsistent exceptions in invoke: " + e);
	}
    }

    /**
     * Empty: getTabularInfo declares no user exceptions.
     */
    private static ExceptionDescriptor[] __getTabularInfoExceptionDescriptorInstance = {
	};

    /**
     * Public so EchoSkeleton can put the same instance at index 0 of its operation table.
     */
    public static OperationDescriptor __getTabularInfoOperationDescriptorInstance =
	new OperationDescriptor("::sunw::door::tabular::Server::getTabularInfo",
				"getTabularInfo",
				"IDL:JavaSoft.COM/sunw/door/tabular/Server/getTabularInfo:1.0",
				__getTabularInfoExceptionDescriptorInstance, false);

    public String echo(String message)
	throws SystemException
    {
	try {
	    MarshalBuffer mbuf = representation().getMarshalBuffer();
	    representation().invokePreamble (mbuf,
					     __echoOperationDescriptorInstance);
	    // Only characters 0 to 255 are allowed, e.g. a char of value 233 passes but 8364 throws
	    // before putString; a null message skips the check.
	    if (message != null) {
		for (int i = 0; i < message.length(); i++) {
		    if (message.charAt(i) > 255)
			throw new CharacterRangeException();
		}
	    }
	    mbuf.putString (message);
	    representation().invoke (mbuf,
				     __echoOperationDescriptorInstance);
	    String rv2;
	    rv2 = mbuf.getString();
	    // The reply gets the same 0 to 255 check before it is returned.
	    if (rv2 != null) {
		for (int i = 0; i < rv2.length(); i++) {
		    if (rv2.charAt(i) > 255)
			throw new CharacterRangeException();
		}
	    }
	    representation().releaseMarshalBuffer(mbuf);
	    return rv2;
	} catch (SystemException e) {
	    // declared exception - default semantics
	    throw e;
	} catch (ORBException e) {
	    // convert ORBExeption to appropriate SystemException
	    // and throw it.
	    throw SystemException.fromORBException (e);
	} catch (RuntimeException e) {
	    // declared exception - default semantics
	    throw e;
	} catch (Exception e) {
	    // all exceptions have now been handled - any other ones are
	    // a programming mistake (in the invoke method?).
	    throw new Error ("Inconsistent exceptions in invoke: " + e);
	}
    }

    /**
     * Empty: echo declares no user exceptions.
     */
    private static ExceptionDescriptor[] __echoExceptionDescriptorInstance = {
	};

    /**
     * Shared with EchoSkeleton, where it sits at index 1.
     */
    public static OperationDescriptor __echoOperationDescriptorInstance =
	new OperationDescriptor("::sunw::idl::demo::echo::Echo::echo",
				"echo",
				"IDL:JavaSoft.COM/sunw/idl/demo/echo/Echo/echo:1.0",
				__echoExceptionDescriptorInstance, false);

    public String getRepositoryIdentifier() {
	return getInterfaceRepositoryIdentifier();
    }

    public ObjectRef duplicate() throws SystemException {
	// Delegates to the static overload below, which builds a new stub on a duplicated
	// representation.
	return duplicate(this);
    }

    public static boolean isA (ObjectRef obj)
	throws SystemException
    {
	// Compares obj against this interface's repository identifier from __interfaceNameInstance.
	return ObjectImpl.isA (obj, getInterfaceRepositoryIdentifier());
    }

    public static EchoRef  narrow (ObjectRef obj)
	throws NarrowCoercionException, SystemException
    {
	// Refuses any object that is not an Echo with NarrowCoercionException instead of returning a
	// wrongly typed stub.
	if (! isA(obj)) {
	    throw new NarrowCoercionException();
	}
	try {
	    Representation copy = obj.representation().duplicate();
	    return new EchoStub(copy);
	} catch (ORBException e) {
	    throw SystemException.fromORBException (e);
	}
    }

    public static EchoRef  duplicate (EchoRef obj)
	throws SystemException
    {
	try {
	    EchoRef copy;
	    // A null reference yields null rather than an exception.
	    if (obj == null) {
		copy = null;
	    } else {
		Representation rep = obj.representation().duplicate();
		copy = new EchoStub(rep);
	    }
	    return copy;
	} catch (ORBException e) {
	    throw SystemException.fromORBException (e);
	}
    }

    public static String getInterfaceRepositoryIdentifier() {
	return __interfaceNameInstance.repositoryIdentifier();
    }


    public static EchoRef createRef()
    {
	// Unbound stub over a Null representation, as EchoClient uses before resolving a url.
	return new EchoStub();
    }

    public static EchoRef createRef(Representation r)
    {
	// Wraps an existing representation, as EchoSkeleton.createRef does with its server's
	// representation.
	return new EchoStub(r);
    }

    // Protected constructors
    protected EchoStub ()
    {
	this (new Null());
    }

    protected EchoStub (Representation r)
    {
	super(r);
    }

    /**
     * Its repository identifier equals the first entry of EchoSkeleton's typeStrings.
     */
    private static final InterfaceNameDescriptor __interfaceNameInstance =
	new InterfaceNameDescriptor("::sunw::idl::demo::echo::Echo",
				 "Echo",
				 "IDL:JavaSoft.COM/sunw/idl/demo/echo/Echo:1.0");

    public InterfaceNameDescriptor    __interfaceName ()
    {
	return __interfaceNameInstance;
    }

    public static InterfaceNameDescriptor    __classInterfaceName ()
    {
	return __interfaceNameInstance;
    }
}
