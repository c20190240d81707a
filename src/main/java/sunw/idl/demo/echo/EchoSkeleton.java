package sunw.idl.demo.echo;

import sunw.corba.BadOperationException;
import sunw.corba.CharacterRangeException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.door.SingletonServer;
import sunw.door.tabular.Info;
import sunw.door.tabular.ServerStub;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Server;
import sunw.orb.Skeleton;

/**
 * Skeleton representation of interface Echo.
 */
public class EchoSkeleton implements Skeleton
{
    /**
     * The array index is the opnum used by invoke: 0 is getTabularInfo and 1 is echo. Reordering
     * this array breaks the switch there.
     */
    static private OperationDescriptor[] operations = {
	ServerStub.__getTabularInfoOperationDescriptorInstance,
	EchoStub.__echoOperationDescriptorInstance
	};

    /**
     * The Echo interface and its Server base interface.
     */
    static private String[] typeStrings =  {
	"IDL:JavaSoft.COM/sunw/idl/demo/echo/Echo:1.0",
	"IDL:JavaSoft.COM/sunw/door/tabular/Server:1.0"
	};

    private EchoOperations theServant;

    /**
     * Class constructor is protected: use createRef to get an instance
     * of <code>EchoRef</code> which controls this skeleton.
     */
    protected EchoSkeleton (EchoOperations theServant) {
	this.theServant = theServant;
    }

    public static EchoRef createRef (EchoServant theServant) {
	// Each call uses a new SingletonServer.
	return createRef (new SingletonServer (), theServant);
    }

    public static EchoRef createRef (Server server, EchoServant theServant) {
	// The skeleton is registered before the stub is built on the server's representation.
	server.setSkeleton (new EchoSkeleton (theServant),
			    operations, typeStrings);
	return EchoStub.createRef (server.getRepresentation());
    }

    /**
     * Vector to handler code for each operation in sorted order by opnum.
     */
    public void invoke (MarshalBuffer argsAndResults, int opnum)
	throws SystemException, UserException
    {
	// UserException and SystemException pass through and ORBException is converted. Anything else
	// becomes UnknownException, and the original is dropped.
	try {
	    switch (opnum) {
	      case 0:
	        //
	        // ::sunw::door::tabular::Server::getTabularInfo
		//	Arguments: boolean.
		//
		boolean deltas = argsAndResults.getBoolean();

		//
		// Perform the operation.
		//
		argsAndResults.reset();
		// The buffer was reset after the argument was read so the same buffer carries the results.
		Info[] rv = theServant.getTabularInfo (deltas);

		//
		// Return the result(s) to the marshal buffer.
		//
		argsAndResults.putSequencePreamble (rv.length);
		for (int ii = 0; ii < rv.length; ++ii) {
		    // Please don't alter our copy!
		    rv[ii].marshalDuplicate (argsAndResults);
		}
		break;
	      case 1:
	        // ::sunw::idl::demo::echo::Echo::echo
		//	Arguments: String message.
		//
		String message = argsAndResults.getString();
		// A null message skips the check. Any character above 255 is rejected before the servant
		// runs.
		if (message != null) {
		    for (int i = 0; i < message.length(); i++) {
			if (message.charAt(i) > 255)
			    throw new CharacterRangeException();
		    }
		}

		//
		// Perform the operation.
		//
		argsAndResults.reset();
		String rv2 = theServant.echo (message);
		// The servant's reply is held to the same 0–255 range before it is marshalled.
		if (rv2 != null) {
		    for (int i = 0; i < rv2.length(); i++) {
			if (rv2.charAt(i) > 255)
			    throw new CharacterRangeException();
		    }
		}

		//
		// Return the result(s) to the marshal buffer.
		//
		argsAndResults.putString (rv2);
		break;
	      default:
		// Any opnum other than 0 or 1.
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
