/*
 * Server-side dispatcher that turns incoming voter requests into calls on a local servant.
 * createRef registers a new skeleton with a server, a fresh SingletonServer by default, together
 * with the operation table and type names. It then wraps the server's representation in a
 * VoterStub to hand out. invoke selects the operation by its index in that table and unmarshals
 * the arguments before calling the servant.
 */
package sunw.idl.demo.voting;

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

public class VoterSkeleton implements Skeleton {

    private VoterOperations   theServant;
    /**
     * The index order here must match the case numbers in invoke; poll is index 0.
     */
    private static OperationDescriptor operations[] = {
        VoterStub.__pollOperationDescriptorInstance,
    };

    private static String     typeStrings[] = {
	"IDL:JavaSoft.COM/sunw/idl/demo/voting/Voter:1.0"
    };

    protected VoterSkeleton(VoterOperations servant) {
        theServant               = servant;
    }

    public static VoterRef createRef(VoterServant servant) {
        return createRef(new SingletonServer(), servant);
    }

    public static VoterRef createRef(Server server, VoterServant servant) {
        server.setSkeleton(new VoterSkeleton(servant), operations, typeStrings);
        return VoterStub.createRef(server.getRepresentation());
    }

    public void invoke(MarshalBuffer inputBuffer, int index)
	throws SystemException, UserException  {

	try {
	    switch (index) {
	    case 0: {
		BallotRef theBallot;
		theBallot = BallotStub.createRef();
		theBallot.unmarshal(inputBuffer);
		// A nil ballot reference reaches the servant as null.
		if (theBallot.isNil()) {
		    theBallot = null;
		}
		inputBuffer.reset();
		theServant.poll(theBallot);
		break;
	    }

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
