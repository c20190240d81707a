package sunw.idl.demo.voting;

import sunw.corba.BadOperationException;
import sunw.corba.CharacterRangeException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.door.SingletonServer;
import sunw.idl.demo.voting.Ballot.Choice;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Server;
import sunw.orb.Skeleton;

/**
 * interface Ballot
 */

public
class BallotSkeleton
    implements Skeleton
{
    /**
     * Built only by createRef here or by subclasses; it forwards each dispatched call to the
     * servant.
     */
    protected BallotSkeleton (BallotOperations _theServant)
    {
        theServant = _theServant;
    }

    public static BallotRef createRef (BallotServant _theServant)
    {
        // Each call makes a new SingletonServer, so every ballot gets a server of its own.
        Server server = new SingletonServer ();
        return (createRef (server, _theServant));
    }

    public static BallotRef createRef (Server server, BallotServant _theServant)
    {
        // The server gets the descriptor array and type strings with the skeleton; invoke later
        // receives a position in that array.
        server.setSkeleton (new BallotSkeleton (_theServant), operations,
                            typeStrings);
        return BallotStub.createRef (server.getRepresentation ());
    }

    /**
     * Skeleton method.
     * @param _buffer the marshal buffer in which to put or get
     *  arguments and result values.
     * @param _operationIndex the index identifying the
     *  operation in the operation descriptor array.
     */
    public void invoke (MarshalBuffer _buffer, int _operationIndex)
        throws SystemException, UserException
    {
        try {
            switch (_operationIndex) {
            case __getQuestionOperationIndex:
                // The reply goes into the same buffer, so it is reset before writing.
                _buffer.reset ();
                String theQuestion = theServant.getQuestion ();
                if (theQuestion != null) {
                    for (int __i = 0; __i < theQuestion.length (); __i++) {
                        // Characters above 255 cannot be marshalled, so the call fails with
                        // CharacterRangeException. A null question skips the check and goes to
                        // putString as is.
                        if ((int) theQuestion.charAt (__i) > 255) {
                            // Cannot represent character!  Blow up
                            throw new CharacterRangeException ();
                        }
                    }
                }
                _buffer.putString (theQuestion);
                return;

            case __markOperationIndex:
                // The argument is read before reset, since the buffer is then reused for the
                // (empty) reply.
                int _vote = Choice.narrow (_buffer.getInt ());
                _buffer.reset ();
                theServant.mark (_vote);
                return;

            case __getVoteOperationIndex:
                _buffer.reset ();
                _buffer.putInt (Choice.narrow (theServant.getVote ()));
                return;

            default:
                // Any index outside 0..2 is an unknown operation.
                throw new BadOperationException
                    (0, 2);
            }
        } catch (UserException _exception) {
            throw _exception;
        } catch (SystemException _exception) {
            throw _exception;
        } catch (ORBException _exception) {
            // ORB failures are turned into SystemException so callers see only IDL exception
            // types.
            throw SystemException.fromORBException (_exception);
        } catch (Exception _exception) {
            /* This should never catch anything, since all exceptions
             * thrown by the IDL interface should be handled by the
             * previous catch statements.
             * We make this catch statement in case a programmer has
             * thrown an invalid exception.
             */
            throw new UnknownException (0, 2);
        }
    }

    private BallotOperations theServant;
	


    /**
     * Position here is the operation index: 0 getQuestion, 1 mark, 2 getVote. Keep it in step with
     * the constants below.
     */
    private static OperationDescriptor[] operations = {
        BallotStub.__getQuestionOperationDescriptorInstance,	
        BallotStub.__markOperationDescriptorInstance,	
        BallotStub.__getVoteOperationDescriptorInstance	
    };

    /**
     * Must match BallotStub's interface repository identifier.
     */
    private static String[] typeStrings = {
        "IDL:JavaSoft.COM/sunw/idl/demo/voting/Ballot:1.0"
    };
    

    private static final int __getQuestionOperationIndex = 0;
    private static final int __markOperationIndex = 1;
    private static final int __getVoteOperationIndex = 2;
    



}
