package sunw.idl.demo.voting;

import sunw.corba.CharacterRangeException;
import sunw.corba.NarrowCoercionException;
import sunw.corba.ObjectImpl;
import sunw.corba.ObjectRef;
import sunw.corba.SystemException;
import sunw.idl.demo.voting.Ballot.Choice;
import sunw.idl.demo.voting.Ballot.TimedOut;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.InterfaceNameDescriptor;
import sunw.orb.MarshalBuffer;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Representation;

/**
 * interface Ballot
 */

public
class BallotStub
extends ObjectImpl
implements        BallotRef
{

    // The getQuestion attribute.

    /**
     * getter for the Question attribute.
     */
    public String getQuestion ()
        throws SystemException
    {
        try {
            // Order is fixed: get buffer, preamble, invoke, read result, then release.
            MarshalBuffer _buf = representation ().getMarshalBuffer ();
            
            representation ().invokePreamble
                (_buf, __getQuestionOperationDescriptorInstance);
            
            representation ().invoke
                (_buf, __getQuestionOperationDescriptorInstance);
	    
            // Read result
            String _result = _buf.getString ();
            // The same 255 limit the skeleton enforces is checked on the reply.
            if (_result != null) {
                for (int _i = 0; _i < _result.length (); _i++) {
                    if ((int) _result.charAt (_i) > 255) {
                        // Cannot represent character!  Blow up
                        throw new CharacterRangeException ();
                    }
                }
            }
            // The buffer is released only after the result has been read and checked.
            representation ().releaseMarshalBuffer (_buf);
            return _result;
	    
        } catch (SystemException _exception) {
            // System exceptions pass through.  No user-defined
            // exceptions can be generated (not defined for getter).
            throw _exception;
        } catch (ORBException _exception) {
            throw SystemException.fromORBException (_exception);
        } catch (Exception _exception) {
            // Any other checked exception means stub and descriptors disagree; it surfaces as
            // Error, not a declared exception.
            throw new Error ("Inconsistent exceptions in invoke: "
                             + _exception);
        }
    }

    /**
     * Empty: the getter declares no user exceptions.
     */
    private static ExceptionDescriptor[] __getQuestionExceptionDescriptorInstance =
    {
        // No exceptions for this method
    };

    /**
     * The skeleton's operations array points at this same instance at index 0, so both sides share
     * one descriptor.
     */
    public static OperationDescriptor __getQuestionOperationDescriptorInstance =
        new OperationDescriptor
        ("::sunw::idl::demo::voting::Ballot::_get_Question",
         "_get_Question",
         "IDL:JavaSoft.COM/sunw/idl/demo/voting/Ballot/_get_Question:1.0",
         __getQuestionExceptionDescriptorInstance,
         false //  false for non-oneway
         );



    /**
     * mark is an idempotent operation.
     * Since the invariant that question is 
     * equal to the booth's question is
     * checked implicitly, its behavior is invariant,
     * and its failure behavior depends only on 
     * the invariant. Hence, it is idempotent.
     */
    public void mark (int _vote)
        throws SystemException, TimedOut
    {
        try {
            // Obtain marshal buffer
            MarshalBuffer _buf = representation ().getMarshalBuffer ();
            
            representation ().invokePreamble
                (_buf, __markOperationDescriptorInstance);
            
            // The vote is narrowed before sending and narrowed again by the skeleton on receipt.
            _buf.putInt (Choice.narrow (_vote));
	    
            representation ().invoke
                (_buf, __markOperationDescriptorInstance);
	    
            // No result to read
	    
            representation ().releaseMarshalBuffer (_buf);

        } catch (TimedOut _idlException) {
            // TimedOut, the only user exception of mark, reaches the caller unchanged.
            throw _idlException;
        } catch (SystemException _exception) {
            // System exceptions pass through.
            // The user-defined exceptions should be handled by the
            // preceding specific catch statement(s). We do not repeat
            // the user-defined exception throws for catching.  
            throw _exception;
        } catch (ORBException _exception) {
            throw SystemException.fromORBException (_exception);
        } catch (RuntimeException _exception) {
            // Runtime exceptions pass through instead of being wrapped in Error by the last catch.
            throw _exception;
        } catch (Exception _exception) {
            throw new Error ("Inconsistent exceptions in invoke: "
                             + _exception);
        }
    }

    /**
     * Lists TimedOut as the only user exception of mark, with the Java class name Ballot.TimedOut.
     */
    private static ExceptionDescriptor[] __markExceptionDescriptorInstance =
    {

      new ExceptionDescriptor
        ("::sunw::idl::demo::voting::Ballot::TimedOut",
         "TimedOut",
         "IDL:JavaSoft.COM/sunw/idl/demo/voting/Ballot/TimedOut:1.0",
         "sunw.idl.demo.voting.Ballot.TimedOut"
         ),
        
    };

    /**
     * Referenced by the skeleton at index 1; the exception list must match what mark declares.
     */
    public static OperationDescriptor __markOperationDescriptorInstance =
        new OperationDescriptor
        ("::sunw::idl::demo::voting::Ballot::mark",
         "mark",
         "IDL:JavaSoft.COM/sunw/idl/demo/voting/Ballot/mark:1.0",
         __markExceptionDescriptorInstance,
         false //  false for non-oneway
         );



    // The getVote attribute.

    /**
     * getter for the Vote attribute.
     */
    public int getVote ()
        throws SystemException
    {
        try {
            MarshalBuffer _buf = representation ().getMarshalBuffer ();
            
            representation ().invokePreamble
                (_buf, __getVoteOperationDescriptorInstance);
            
            representation ().invoke
                (_buf, __getVoteOperationDescriptorInstance);
	    
            // Read result
            int _result = Choice.narrow (_buf.getInt ());
	    
            representation ().releaseMarshalBuffer (_buf);
            return _result;
	    
        } catch (SystemException _exception) {
            // System exceptions pass through.  No user-defined
            // exceptions can be generated (not defined for getter).
            throw _exception;
        } catch (ORBException _exception) {
            throw SystemException.fromORBException (_exception);
        } catch (Exception _exception) {
            throw new Error ("Inconsistent exceptions in invoke: "
                             + _exception);
        }
    }

    private static ExceptionDescriptor[] __getVoteExceptionDescriptorInstance =
    {
        // No exceptions for this method
    };

    /**
     * Referenced by the skeleton at index 2.
     */
    public static OperationDescriptor __getVoteOperationDescriptorInstance =
        new OperationDescriptor
        ("::sunw::idl::demo::voting::Ballot::_get_Vote",
         "_get_Vote",
         "IDL:JavaSoft.COM/sunw/idl/demo/voting/Ballot/_get_Vote:1.0",
         __getVoteExceptionDescriptorInstance,
         false //  false for non-oneway
         );



    public String getRepositoryIdentifier ()
    {
        return getInterfaceRepositoryIdentifier ();
    }



    public ObjectRef duplicate () throws SystemException
    {
        // Resolves to the static duplicate(BallotRef) below, the most specific overload, giving a
        // new stub over a duplicated representation.
        return ((ObjectRef) duplicate (this));
    }


    public static boolean isA (ObjectRef object)
            throws SystemException
    {
        return isA (object, getInterfaceRepositoryIdentifier ());
    }



    /**
     * narrow.
     * Given an object reference, attempt to cast the reference to
     * the type identified by this stub.
     */
    public static BallotRef narrow (ObjectRef object)
            throws NarrowCoercionException, SystemException
    {
        // The type check happens first, so nothing is duplicated for an object of another
        // interface.
        if (!isA (object)) {
            throw new NarrowCoercionException ();
        }
        
        try {
            // Get the representation, make new duplicate for stub.
            Representation rep = object.representation ().duplicate ();
            BallotRef stub = new BallotStub (rep);
            return stub;
        } catch (ORBException exception) {
            SystemException system_exception =
                SystemException.fromORBException (exception);
            throw system_exception;
        }
    }


    /**
     * duplicate.
     * Given a server reference, make a new, different reference
     * to The Same Server.  The semantics of REALLY the Same Server
     * is complicated. For colocation, it is pretty much an
     * aliasing problem; for cross address space, it is a question
     * of referential integrity. In our case, what we really mean
     * is that two invocations on the duplicate go to the Same
     * Server (or possibly farm).
     */
    public static BallotRef duplicate (BallotRef object)
            throws SystemException
    {
        // A null argument returns null rather than throwing.
        BallotStub stub = null; // but maybe not
        if (object != null) { // if non-null, really have some work to do
            try {
                // Get the representation, duplicate, make new stub.
                Representation rep = object.representation ().duplicate ();
                stub = new BallotStub (rep);
            } catch (ORBException exception) {
                SystemException system_exception =
                    SystemException.fromORBException (exception);
                throw system_exception;
            }
        }
        return stub;
    }

	



    /**
     * Return the Interface Repository Identifier for this interface.
     * There is a helper call for this which is static.
     */
    public static String getInterfaceRepositoryIdentifier ()
    {
        // Must match the type string registered by BallotSkeleton; change both together.
        return __interfaceNameInstance.repositoryIdentifier ();
    }

    /**
     * createRef.
     * Makes a stub with no representation attached.
     */
    public static BallotRef createRef ()
    {
        // The stub starts with a Null representation and is meant to be bound later.
        return new BallotStub ();
    }

    /**
     * createRef for a given representation.
     */
    public static BallotRef createRef (Representation _representation)
    {
        return new BallotStub (_representation);
    }

    /**
     * should be hidden.
     */
    protected BallotStub ()
    {
        // A Null representation stands in so the stub never holds a null representation.
        this (new Null ());
    }

    /**
     * should be hidden.
     */
    protected BallotStub (Representation _representation)
    {
        super (_representation);
    }


    /**
     * Interface name descriptor behind getInterfaceRepositoryIdentifier
     * and __interfaceName.
     */
    private static final InterfaceNameDescriptor __interfaceNameInstance =
        new InterfaceNameDescriptor
        ("::sunw::idl::demo::voting::Ballot",
         "Ballot",
         "IDL:JavaSoft.COM/sunw/idl/demo/voting/Ballot:1.0");


    public InterfaceNameDescriptor __interfaceName ()
    {
        return __interfaceNameInstance;
    }


    /**
     * Static and instance accessors return the same descriptor.
     */
    public static InterfaceNameDescriptor __classInterfaceName ()
    {
        return __interfaceNameInstance;
    }

}
