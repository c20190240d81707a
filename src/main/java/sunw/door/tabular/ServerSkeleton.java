package sunw.door.tabular;

import sunw.corba.BadOperationException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Server;
import sunw.orb.Skeleton;

/**
 * Skeleton representation of interface Server.
 */
public class ServerSkeleton implements Skeleton
{
    static private OperationDescriptor[] operations = {
	ServerStub.__getTabularInfoOperationDescriptorInstance
	};

    static private String[] typeStrings =  {
	"IDL:JavaSoft.COM/sunw/door/tabular/Server:1.0"
	};

    private ServerOperations theServant;

    /**
     * Class constructor is protected: use createRef to get an instance
     * of <code>ServerRef</code> which controls this skeleton.
     */
    protected ServerSkeleton (ServerOperations theServant) {
	this.theServant = theServant;
    }

    public static ServerRef createRef (Server server, ServerServant theServant) {
	server.setSkeleton (new ServerSkeleton (theServant),
			    operations, typeStrings);
	return ServerStub.createRef (server.getRepresentation());
    }

    /**
     * Vector to handler code for each operation in sorted order by opnum.
     */
    public void invoke (MarshalBuffer argsAndResults, int opnum)
	throws SystemException, UserException
    {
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
