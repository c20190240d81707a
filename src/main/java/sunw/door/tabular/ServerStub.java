package sunw.door.tabular;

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
 * Stub representation of interface Server.
 */
public class ServerStub extends ObjectImpl
    implements ServerRef
{
    public Info[] getTabularInfo(boolean deltas)
	throws SystemException
    {
	try {
	    MarshalBuffer mbuf = representation().getMarshalBuffer();
	    representation().invokePreamble (mbuf,
					     __getTabularInfoOperationDescriptorInstance);
	    mbuf.putBoolean (deltas);
	    representation().invoke (mbuf,
				     __getTabularInfoOperationDescriptorInstance);
	    Info[] rv;
	    {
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

    private static ExceptionDescriptor[] __getTabularInfoExceptionDescriptorInstance = {
	};

    /**
     * Public because the skeletons of Server and of its derived interfaces put it in their
     * operations tables.
     */
    public static OperationDescriptor __getTabularInfoOperationDescriptorInstance =
	new OperationDescriptor("::sunw::door::tabular::Server::getTabularInfo",
				"getTabularInfo",
				"IDL:JavaSoft.COM/sunw/door/tabular/Server/getTabularInfo:1.0",
				__getTabularInfoExceptionDescriptorInstance, false);

    public String getRepositoryIdentifier() {
	return __interfaceNameInstance.repositoryIdentifier();
    }

    public ObjectRef duplicate() throws SystemException {
	try {
	    return new ServerStub(representation().duplicate());
	} catch (ORBException e) {
	    throw SystemException.fromORBException (e);
	}
    }

    public static ServerRef createRef()
    {
	return new ServerStub();
    }

    public static ServerRef createRef(Representation r)
    {
	return new ServerStub(r);
    }

    // Protected constructors
    protected ServerStub ()
    {
	this (new Null());
    }

    protected ServerStub (Representation r)
    {
	super(r);
    }

    private static final InterfaceNameDescriptor __interfaceNameInstance =
	new InterfaceNameDescriptor("::sunw::door::tabular::Server",
				 "Server",
				 "IDL:JavaSoft.COM/sunw/door/tabular/Server:1.0");

    public InterfaceNameDescriptor    __interfaceName ()
    {
	return __interfaceNameInstance;
    }
}
