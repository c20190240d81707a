package sunw.door.naming;

import sunw.corba.CharacterRangeException;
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

/**
 * Stub representation of interface Context. NamedRef arguments go out with marshalDuplicate, so
 * the caller keeps its own reference.
 */
public class ContextStub extends ObjectImpl
    implements ContextRef
{
    public NamedRef resolve(String name)
	throws Failure, SystemException
    {
	try {
	    MarshalBuffer mbuf = representation().getMarshalBuffer();
	    representation().invokePreamble (mbuf,
					     __resolveOperationDescriptorInstance);
	    if (name != null) {
		for (int i = 0; i < name.length(); i++) {
		    if (name.charAt(i) > 255)
			throw new CharacterRangeException();
		}
	    }
	    mbuf.putString (name);
	    representation().invoke (mbuf,
				     __resolveOperationDescriptorInstance);
	    NamedRef rv = NamedStub.createRef();
	    rv.unmarshal (mbuf);
	    if (rv.isNil()) rv = null;
	    representation().releaseMarshalBuffer(mbuf);
	    return rv;
	} catch (Failure e) {
	    // declared exception - default semantics
	    throw e;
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

    private static ExceptionDescriptor[] __resolveExceptionDescriptorInstance = {
	new ExceptionDescriptor("::sunw::door::naming::Failure",
				"Failure",
				"IDL:JavaSoft.COM/sunw/door/naming/Failure:1.0",
				"sunw.door.naming.Failure")
	};

    public static OperationDescriptor __resolveOperationDescriptorInstance =
	new OperationDescriptor("::sunw::door::naming::Context::resolve",
				"resolve",
				"IDL:JavaSoft.COM/sunw/door/naming/Context/resolve:1.0",
				__resolveExceptionDescriptorInstance, false);

    public void bind(String name, NamedRef obj)
	throws Failure, SystemException
    {
	try {
	    MarshalBuffer mbuf = representation().getMarshalBuffer();
	    representation().invokePreamble (mbuf,
					     __bindOperationDescriptorInstance);
	    if (name != null) {
		for (int i = 0; i < name.length(); i++) {
		    if (name.charAt(i) > 255)
			throw new CharacterRangeException();
		}
	    }
	    mbuf.putString (name);
	    if (obj == null) {
		NamedStub.createRef().marshalDuplicate (mbuf);
	    } else {
		obj.marshalDuplicate (mbuf);
	    }
	    representation().invoke (mbuf,
				     __bindOperationDescriptorInstance);
	    representation().releaseMarshalBuffer(mbuf);
	} catch (Failure e) {
	    // declared exception - default semantics
	    throw e;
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

    private static ExceptionDescriptor[] __bindExceptionDescriptorInstance = {
	new ExceptionDescriptor("::sunw::door::naming::Failure",
				"Failure",
				"IDL:JavaSoft.COM/sunw/door/naming/Failure:1.0",
				"sunw.door.naming.Failure")
	};

    public static OperationDescriptor __bindOperationDescriptorInstance =
	new OperationDescriptor("::sunw::door::naming::Context::bind",
				"bind",
				"IDL:JavaSoft.COM/sunw/door/naming/Context/bind:1.0",
				__bindExceptionDescriptorInstance, false);

    public void rebind(String name, NamedRef obj)
	throws Failure, SystemException
    {
	try {
	    MarshalBuffer mbuf = representation().getMarshalBuffer();
	    representation().invokePreamble (mbuf,
					     __rebindOperationDescriptorInstance);
	    if (name != null) {
		for (int i = 0; i < name.length(); i++) {
		    if (name.charAt(i) > 255)
			throw new CharacterRangeException();
		}
	    }
	    mbuf.putString (name);
	    if (obj == null) {
		NamedStub.createRef().marshalDuplicate (mbuf);
	    } else {
		obj.marshalDuplicate (mbuf);
	    }
	    representation().invoke (mbuf,
				     __rebindOperationDescriptorInstance);
	    representation().releaseMarshalBuffer(mbuf);
	} catch (Failure e) {
	    // declared exception - default semantics
	    throw e;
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

    private static ExceptionDescriptor[] __rebindExceptionDescriptorInstance = {
	new ExceptionDescriptor("::sunw::door::naming::Failure",
				"Failure",
				"IDL:JavaSoft.COM/sunw/door/naming/Failure:1.0",
				"sunw.door.naming.Failure")
	};

    public static OperationDescriptor __rebindOperationDescriptorInstance =
	new OperationDescriptor("::sunw::door::naming::Context::rebind",
				"rebind",
				"IDL:JavaSoft.COM/sunw/door/naming/Context/rebind:1.0",
				__rebindExceptionDescriptorInstance, false);

    public void unbind(String name)
	throws Failure, SystemException
    {
	try {
	    MarshalBuffer mbuf = representation().getMarshalBuffer();
	    representation().invokePreamble (mbuf,
					     __unbindOperationDescriptorInstance);
	    if (name != null) {
		for (int i = 0; i < name.length(); i++) {
		    if (name.charAt(i) > 255)
			throw new CharacterRangeException();
		}
	    }
	    mbuf.putString (name);
	    representation().invoke (mbuf,
				     __unbindOperationDescriptorInstance);
	    representation().releaseMarshalBuffer(mbuf);
	} catch (Failure e) {
	    // declared exception - default semantics
	    throw e;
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

    private static ExceptionDescriptor[] __unbindExceptionDescriptorInstance = {
	new ExceptionDescriptor("::sunw::door::naming::Failure",
				"Failure",
				"IDL:JavaSoft.COM/sunw/door/naming/Failure:1.0",
				"sunw.door.naming.Failure")
	};

    public static OperationDescriptor __unbindOperationDescriptorInstance =
	new OperationDescriptor("::sunw::door::naming::Context::unbind",
				"unbind",
				"IDL:JavaSoft.COM/sunw/door/naming/Context/unbind:1.0",
				__unbindExceptionDescriptorInstance, false);

    public String getRepositoryIdentifier() {
	return __interfaceNameInstance.repositoryIdentifier();
    }

    public ObjectRef duplicate() throws SystemException {
	try {
	    return new ContextStub(representation().duplicate());
	} catch (ORBException e) {
	    throw SystemException.fromORBException (e);
	}
    }

    /**
     * Starts on a Null representation; Connection sets a Singleton on it.
     */
    public static ContextRef createRef()
    {
	return new ContextStub();
    }

    public static ContextRef createRef(Representation r)
    {
	return new ContextStub(r);
    }

    // Protected constructors
    protected ContextStub ()
    {
	this (new Null());
    }

    protected ContextStub (Representation r)
    {
	super(r);
    }

    private static final InterfaceNameDescriptor __interfaceNameInstance =
	new InterfaceNameDescriptor("::sunw::door::naming::Context",
				 "Context",
				 "IDL:JavaSoft.COM/sunw/door/naming/Context:1.0");

    public InterfaceNameDescriptor    __interfaceName ()
    {
	return __interfaceNameInstance;
    }
}
