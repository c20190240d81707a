package sunw.door.naming;

import sunw.corba.BadOperationException;
import sunw.corba.CharacterRangeException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Server;
import sunw.orb.Skeleton;

/**
 * Skeleton representation of interface Context.
 */
public class ContextSkeleton implements Skeleton
{
    /**
     * The array index is the opnum used by invoke.
     */
    static private OperationDescriptor[] operations = {
	ContextStub.__resolveOperationDescriptorInstance,
	ContextStub.__bindOperationDescriptorInstance,
	ContextStub.__rebindOperationDescriptorInstance,
	ContextStub.__unbindOperationDescriptorInstance
	};

    static private String[] typeStrings =  {
	"IDL:JavaSoft.COM/sunw/door/naming/Context:1.0"
	};

    private ContextOperations theServant;

    /**
     * Class constructor is protected: use createRef to get an instance
     * of <code>ContextRef</code> which controls this skeleton.
     */
    protected ContextSkeleton (ContextOperations theServant) {
	this.theServant = theServant;
    }

    public static ContextRef createRef (Server server, ContextServant theServant) {
	server.setSkeleton (new ContextSkeleton (theServant),
			    operations, typeStrings);
	return ContextStub.createRef (server.getRepresentation());
    }

    /**
     * Vector to handler code for each operation in sorted order by opnum.
     */
    public void invoke (MarshalBuffer argsAndResults, int opnum)
	throws SystemException, UserException
    {
	try {
	    String name = argsAndResults.getString();
	    if (name != null) {
		for (int i = 0; i < name.length(); i++) {
		    if (name.charAt(i) > 255)
			throw new CharacterRangeException();
		}
	    }
	    NamedRef obj = null;
	    switch (opnum) {
	      case 0:
		// ::sunw::door::naming::Context::resolve
		argsAndResults.reset();
		NamedRef rv = theServant.resolve (name);
		// The servant hands out its own duplicate: the reply consumes it.
		if (rv == null) {
		    NamedStub.createRef().marshalRelease (argsAndResults);
		} else {
		    rv.marshalRelease (argsAndResults);
		}
		break;
	      case 1:
	      case 2:
		// ::sunw::door::naming::Context::bind and rebind
		obj = NamedStub.createRef();
		obj.unmarshal (argsAndResults);
		if (obj.isNil()) obj = null;
		argsAndResults.reset();
		if (opnum == 1)
		    theServant.bind (name, obj);
		else
		    theServant.rebind (name, obj);
		break;
	      case 3:
		// ::sunw::door::naming::Context::unbind
		argsAndResults.reset();
		theServant.unbind (name);
		break;
	      default:
		throw new BadOperationException (0, 2);
	    }
	} catch (UserException e) {
	    // Permit UserExceptions to be raised directly
	    throw e;
	} catch (SystemException e) {
	    // Permit System Exceptions to be raised directly
	    throw e;
	} catch (ORBException e) {
	    // convert ORB exceptions to suitable SystemExceptions
	    // and raise them on the caller's behalf.
	    throw SystemException.fromORBException (e);
	} catch (Exception e) {
	    // another layer of protection against surprises: any other
	    // exception is wrapped into an UnknownException.
	    throw new UnknownException (0, 2);
	}
    }
}
