/*
 * Server-side dispatcher. createRef installs a skeleton around a servant on a Server, registering
 * the register descriptor and the interface's repository id, and returns a stub over the server's
 * representation. invoke then receives each incoming call's buffer and operation number. It
 * unmarshals signature and comments, calls the servant and writes the reply back into the same
 * buffer.
 */
package sunw.idl.demo.guest;

import sunw.corba.BadOperationException;
import sunw.corba.CharacterRangeException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.door.SingletonServer;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.Server;
import sunw.orb.Skeleton;

public class GuestBookSkeleton implements Skeleton {
    private GuestBookOperations theServant;

    private static String[] typeStrings = {
	"IDL:JavaSoft.COM/sunw/idl/demo/guest/GuestBook:1.0"
    };

    private static OperationDescriptor[] operations = {
	GuestBookStub.__registerOperationDescriptorInstance
    };

    protected GuestBookSkeleton(GuestBookOperations servant) {
	super();
	theServant = servant;
    }

    public static GuestBookRef createRef(GuestBookServant servant) {
	return createRef(new SingletonServer(), servant);
    }   

    public static GuestBookRef createRef(Server server, GuestBookServant servant) {
	server.setSkeleton(new GuestBookSkeleton(servant), operations, typeStrings);
	return (GuestBookStub.createRef(server.getRepresentation()));
    }
    public void invoke(MarshalBuffer params, int opnum) throws SystemException, UserException {
	String _tmp_register_signature;
	String _tmp_register_comments;
	String _result;
	try {
	    switch (opnum) {
	    case 0:
		{
		    _tmp_register_signature = params.getString();
		    // Any character above 0x00FF rejects the call with CharacterRangeException; a null
		    // string skips the check and reaches the servant as null.
		    if (_tmp_register_signature != null) {
			for (int _ix = 0; _ix < _tmp_register_signature.length(); ++_ix) {
			    if (_tmp_register_signature.charAt(_ix) > 0x00FF) {
				throw new CharacterRangeException();
			    }
			}
		    }
		    _tmp_register_comments = params.getString();
		    if (_tmp_register_comments != null) {
			for (int _ix = 0; _ix < _tmp_register_comments.length(); ++_ix) {
			    if (_tmp_register_comments.charAt(_ix) > 0x00FF) {
				throw new CharacterRangeException();
			    }
			}
		    }
		    // The buffer is reset only after both arguments are read, then putString writes the
		    // reply into it.
		    params.reset();
		    _result = theServant.register(_tmp_register_signature, _tmp_register_comments);
		    if (_result != null) {
			for (int _ix = 0; _ix < _result.length(); ++_ix) {
			    if (_result.charAt(_ix) > 0x00FF) {
				throw new CharacterRangeException();
			    }
			}
		    }
		    params.putString(_result);
		}
		break;
	    default:
		// Only opnum 0 is handled; operations lists just the register descriptor.
		throw new BadOperationException(0, 2);
	    }
	} catch (UserException ex) {
	    throw ex;
	} catch (SystemException ex) {
	    throw ex;
	} catch (ORBException ex) {
	    throw SystemException.fromORBException(ex);
	} catch (Exception ex) {
	    throw new UnknownException(0, 2);
	}
    }
}
