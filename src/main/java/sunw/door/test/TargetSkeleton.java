/*
 * Server-side dispatcher for the ping interface. createRef registers a skeleton on a server along
 * with its operation table and type id, then returns a stub for that server's representation. The
 * ORB then calls invoke with an index into the operation table.
 */
package sunw.door.test;

import sunw.corba.BadOperationException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.door.SingletonServer;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Server;
import sunw.orb.Skeleton;

public class TargetSkeleton implements Skeleton {

    /**
     * Position in this array is the operationIndex that invoke receives, so index 0 must stay
     * ping.
     */
    private static OperationDescriptor operations[] = {
	TargetStub.__pingOperationDescriptorInstance,
    };

    private static String[] typeStrings = {
	"IDL:sunw/door/test/Target:1.0",
    };

    private TargetOperations theServant;

    protected TargetSkeleton(TargetOperations servant) {
	theServant = servant;
    }

    public static TargetRef createRef(TargetServant servant) {
	return createRef(new SingletonServer(), servant);
    }

    public static TargetRef createRef(Server spec, TargetServant theServant) {
	spec.setSkeleton(new TargetSkeleton(theServant),
			 operations,
			 typeStrings);
	return TargetStub.createRef(spec.getRepresentation());
    }

    public void invoke(MarshalBuffer bufs,
		       int operationIndex) throws SystemException, UserException {
	try {
	    switch (operationIndex) {
	      case 0:
		// incoming operation "ping"
		bufs.reset();
		theServant.ping();
		break;

	      default:
		throw new BadOperationException(0, 2);

	    }
	}
	catch (UserException e) {
	    throw e;
	}
	catch (SystemException e) {
	    throw e;
	}
	catch (ORBException e) {
	    throw SystemException.fromORBException(e);
	}
	catch (Exception e) {
	    throw new UnknownException(0, 2);
	}
    }
}
