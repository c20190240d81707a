/*
 * Receives marshaled calls for the Control interface and dispatches each to a servant by operation
 * number. invoke decodes that operation's arguments in wire order, rejects any string containing a
 * character above 255, resets the buffer, calls the servant, and writes any return value back into
 * the same buffer. Nil remote references arrive at the servant as null, and a null reference
 * result is sent as a fresh TargetStub reference. Any failure surfaces as a UserException or
 * SystemException subclass.
 */
package sunw.door.test;

import sunw.corba.BadOperationException;
import sunw.corba.CharacterRangeException;
import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.corba.UserException;
import sunw.door.SingletonServer;
import sunw.orb.MarshalBuffer;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.RemoteObjectRef;
import sunw.orb.Server;
import sunw.orb.Skeleton;

public class ControlSkeleton implements Skeleton {

    /**
     * Convenience overload that hosts the servant on a new SingletonServer.
     */
    public static ControlRef
            createRef(ControlServant servant) {
	return createRef(new SingletonServer(), servant);
    }

    /**
     * Registers a skeleton wrapping the servant, together with the shared descriptor table and
     * type strings, then builds a client reference from the server's representation.
     */
    public static ControlRef
        createRef(Server server, ControlServant servant) {
	server.setSkeleton(new ControlSkeleton(servant), 
			   operations, typeStrings);
	return ControlStub.createRef(server.getRepresentation());
    }

    protected ControlSkeleton(ControlOperations servant) {
	theServant = servant;
    }

    /**
     * opnum indexes the operations table, so case 0 is create and case 12 is gc; reordering either
     * side breaks dispatch.
     */
    public void invoke(MarshalBuffer buffer, int opnum) 
	throws SystemException, UserException {
	try {
	    switch(opnum) {
	    case 0: { // create
		String domain;
		domain = buffer.getString();
// Strings are limited to characters 0 to 255: "café" passes because é is 233, while a string
// containing € (8364) throws CharacterRangeException before the servant is called.
if (domain != null) {
    for (int ii = 0 ; ii < domain.length() ; ii++) {
	if (domain.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		// Reset happens only after every argument has been read, so the servant's result is
		// written into a buffer cleared of request data.
		buffer.reset();
		theServant.create(domain);
	    }
	    break;
	    case 1: { // sendCopy
		ControlRef consume;
		// An empty reference is created and then filled from the buffer; a nil reference reaches
		// the servant as null rather than as a nil object.
		consume = ControlStub.createRef();
		consume.unmarshal(buffer);
		if (consume.isNil()) consume = null;
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		theServant.sendCopy(consume,name);
	    }
	    break;
	    case 2: { // sendConsume
		ControlRef consume;
		consume = ControlStub.createRef();
		consume.unmarshal(buffer);
		if (consume.isNil()) consume = null;
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		theServant.sendConsume(consume,name);
	    }
	    break;
	    case 3: { // acceptCopy
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		// Here the name precedes the reference, the reverse of sendCopy, so reads must follow this
		// exact order.
		TargetRef supply;
		supply = TargetStub.createRef();
		supply.unmarshal(buffer);
		if (supply.isNil()) supply = null;
		buffer.reset();
		theServant.acceptCopy(name,supply);
	    }
	    break;
	    case 4: { // acceptConsume
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		TargetRef supply;
		supply = TargetStub.createRef();
		supply.unmarshal(buffer);
		if (supply.isNil()) supply = null;
		buffer.reset();
		theServant.acceptConsume(name,supply);
	    }
	    break;
	    case 5: { // eat
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		theServant.eat(name);
	    }
	    break;
	    case 6: { // drop
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		theServant.drop(name);
	    }
	    break;
	    case 7: { // getConsume
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		RemoteObjectRef ret;
		ret = theServant.getConsume(name);
		// A null result is replaced by a freshly created, unfilled TargetStub reference, so the
		// reply always holds a reference.
		if(ret == null) {
		    TargetStub.createRef().marshalDuplicate(buffer);
		} else {
		    ret.marshalDuplicate(buffer);
		}
	    }
	    break;
	    case 8: { // getCopy
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		RemoteObjectRef ret;
		ret = theServant.getCopy(name);
		if(ret == null) {
		    TargetStub.createRef().marshalDuplicate(buffer);
		} else {
		    ret.marshalDuplicate(buffer);
		}
	    }
	    break;
	    case 9: { // isValid
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		boolean result;
		result = theServant.isValid(name);
		// The boolean is the only reply data written for isValid.
		buffer.putBoolean(result);
	    }
	    break;
	    case 10: { // fetchConsume
		ControlRef consume;
		consume = ControlStub.createRef();
		consume.unmarshal(buffer);
		if (consume.isNil()) consume = null;
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		theServant.fetchConsume(consume,name);
	    }
	    break;
	    case 11: { // fetchCopy
		ControlRef consume;
		consume = ControlStub.createRef();
		consume.unmarshal(buffer);
		if (consume.isNil()) consume = null;
		String name;
		name = buffer.getString();
if (name != null) {
    for (int ii = 0 ; ii < name.length() ; ii++) {
	if (name.charAt(ii) > 255) {
	    throw new CharacterRangeException();
	}
    }
}
		buffer.reset();
		theServant.fetchCopy(consume,name);
	    }
	    break;
	    // gc takes no arguments, so the buffer is reset at once.
	    case 12: { // gc
		buffer.reset();
		theServant.gc();
	    }
	    break;
	    // Any opnum outside 0 to 12 is rejected.
	    default:
		throw new BadOperationException(0, 2);
	    }
	} catch (UserException ue) {
	    // Declared user exceptions pass through unchanged.
	    throw ue;
	} catch (SystemException se) {
	    throw se;
	} catch (ORBException ce) {
            // ORB-level failures are converted to their system-exception form.
            throw SystemException.fromORBException(ce);
	} catch (Exception e) {
	    // Any other exception, including runtime errors from the servant, is reported as
	    // UnknownException without its original detail.
	    throw new UnknownException(0, 2);
	}
    }
    /**
     * Set once in the constructor and used for every dispatched call.
     */
    private ControlOperations theServant;

    /**
     * Order must match the case numbers in invoke, since the server is given this table with the
     * skeleton.
     */
    private static OperationDescriptor[] operations = {
	ControlStub.__createOperationDescriptorInstance,
	ControlStub.__sendCopyOperationDescriptorInstance,
	ControlStub.__sendConsumeOperationDescriptorInstance,
	ControlStub.__acceptCopyOperationDescriptorInstance,
	ControlStub.__acceptConsumeOperationDescriptorInstance,
	ControlStub.__eatOperationDescriptorInstance,
	ControlStub.__dropOperationDescriptorInstance,
	ControlStub.__getConsumeOperationDescriptorInstance,
	ControlStub.__getCopyOperationDescriptorInstance,
	ControlStub.__isValidOperationDescriptorInstance,
	ControlStub.__fetchConsumeOperationDescriptorInstance,
	ControlStub.__fetchCopyOperationDescriptorInstance,
	ControlStub.__gcOperationDescriptorInstance,
    };

    /**
     * Repository type identifiers passed to the server alongside the operation table.
     */
    private static String[] typeStrings = {
       "IDL:sunw/door/test/Control:1.0", 
    };

}
