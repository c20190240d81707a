package sunw.idl.demo.voting;

import sunw.corba.BadOperationException;
import sunw.corba.CharacterRangeException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.door.SingletonServer;
import sunw.door.tabular.Info;
import sunw.door.tabular.ServerStub;
import sunw.idl.demo.voting.Booth.Count;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Server;
import sunw.orb.Skeleton;

/**
 * The server side skeleton for the Booth interface, which includes
 * the tabular methods.
 *
 * This class dispatches Booth requests to the Booth methods.  It is the
 * server mirror of the TabularBoothStub class.  It handles calls by
 * unmarshalling the arguments sent to the call, actually making the
 * call, and then marshalling the results of the call.  It is
 * implemented as a single switch on the operation number.
 */

public class TabularBoothSkeleton implements Skeleton
{

    /**
     * An entry's index is the operation number that invoke switches on. Reordering entries
     * requires matching changes to the cases.
     */
    private static OperationDescriptor operations[] = {
	ServerStub.__getTabularInfoOperationDescriptorInstance,
	BoothStub.__registerOperationDescriptorInstance,
	BoothStub.__reportOperationDescriptorInstance,
	BoothStub.__writeInOperationDescriptorInstance,
	TabularBoothStub.__reinitializeOperationDescriptorInstance,

    };

    /**
     * Type identifiers the server answers to: TabularBooth itself and both of its parent
     * interfaces.
     */
    private static String typeStrings[] = {
	"IDL:JavaSoft.COM/sunw/idl/demo/voting/TabularBooth:1.0",
	"IDL:JavaSoft.COM/sunw/idl/demo/voting/Booth:1.0",
	"IDL:JavaSoft.COM/sunw/door/tabular/Server:1.0"
    };

    private TabularBoothOperations theServant;

    protected TabularBoothSkeleton(TabularBoothOperations servant) 
    { theServant = servant; }

    public static TabularBoothRef createRef(TabularBoothServant servant) {
	// Each call builds a new SingletonServer.
	return createRef(new SingletonServer(), servant);
    }

    public static TabularBoothRef createRef(Server server,
					    TabularBoothServant servant) {

	server.setSkeleton(new TabularBoothSkeleton(servant),
			   operations, typeStrings);

	return TabularBoothStub.createRef(server.getRepresentation());
    }

    public void invoke(MarshalBuffer in, int operationNumber)
        throws SystemException, UserException {

	try {
	    switch(operationNumber) {

	    case 0: {		// Server::getTabularInfo
           boolean detail = in.getBoolean();
           // Every case reads its arguments first, then resets the buffer, because the same buffer
           // carries the reply.
           in.reset();

           Info result[] = theServant.getTabularInfo(detail);

           // The length goes first, then each element. TabularBoothStub reads the length and
           // unmarshals that many Info. A null result fails here and is reported as
           // UnknownException.
           in.putSequencePreamble(result.length);
           for (int i = 0 ; i < result.length ; i++)
               result[i].marshalDuplicate(in);
		return;
	    }

	    case 1: {		// Booth::register
		VoterRef voter = VoterStub.createRef();
		voter.unmarshal(in);
		// Mirrors the stub, which sends a null voter as a nil reference.
		if (voter.isNil()) voter = null;
		in.reset();
		theServant.register(voter);
		return;
	    }

	    case 2: {		// Booth::report
		in.reset();
		Count result = theServant.report();
		result.marshalDuplicate(in);
		return;
	    }

            case 3: {		// Booth::writeIn
            java.lang.String ballot = in.getString();
            if (ballot != null) {
               for (int _i0 = 0; _i0 < ballot.length(); _i0++) {
                   // The same Latin-1 check the stub makes, repeated before the servant sees the
                   // ballot.
                   if ((int) ballot.charAt(_i0) > 0xff)
                       throw new CharacterRangeException();
               }
            }
            in.reset();
            theServant.writeIn(ballot);
            return;
            }

	    case 4: {		// TabularBooth::reinitialize
		in.reset();
		theServant.reinitialize();
		return;
	    }

	    default:
		// An operation number outside 0..4 is rejected.
		throw new BadOperationException(0, 2);

	    }
	} catch (UserException x) {
	    throw x;
	} catch (SystemException x) {
	    throw x;
	} catch (ORBException x) {
	    throw SystemException.fromORBException(x);
	} catch (Exception x) {
	    // Any remaining exception, runtime ones included, reaches the caller only as
	    // UnknownException.
	    throw new UnknownException(0, 2);
	}
    }
}
