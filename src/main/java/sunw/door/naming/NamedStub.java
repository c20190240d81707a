package sunw.door.naming;

import sunw.corba.ObjectImpl;
import sunw.corba.ObjectRef;
import sunw.corba.SystemException;
import sunw.orb.InterfaceNameDescriptor;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.RemoteObjectRef;
import sunw.orb.Representation;

/**
 * Stub representation of interface Named, the wrapper in which any object goes into and comes out
 * of a naming context.
 */
public class NamedStub extends ObjectImpl
    implements NamedRef
{
    /**
     * Shares obj's representation: no door reference is added.
     */
    public void wrap(RemoteObjectRef obj) {
	setRepresentation(obj.representation());
    }

    /**
     * Moves the representation of named into obj.
     */
    public static void unwrap(NamedRef named, RemoteObjectRef obj) {
	obj.setRepresentation(named.representation());
	named.setRepresentation(new Null());
    }

    /**
     * A new stub over a duplicate of the representation: one more door reference.
     */
    public static NamedRef dup(NamedRef named)
	throws SystemException
    {
	try {
	    return new NamedStub(named.representation().duplicate());
	} catch (ORBException e) {
	    throw SystemException.fromORBException (e);
	}
    }

    public String getRepositoryIdentifier() {
	return __interfaceNameInstance.repositoryIdentifier();
    }

    public ObjectRef duplicate() throws SystemException {
	return dup(this);
    }

    public static NamedRef createRef()
    {
	return new NamedStub();
    }

    // Protected constructors
    protected NamedStub ()
    {
	this (new Null());
    }

    protected NamedStub (Representation r)
    {
	super(r);
    }

    private static final InterfaceNameDescriptor __interfaceNameInstance =
	new InterfaceNameDescriptor("::sunw::door::naming::Named",
				 "Named",
				 "IDL:JavaSoft.COM/sunw/door/naming/Named:1.0");

    public InterfaceNameDescriptor    __interfaceName ()
    {
	return __interfaceNameInstance;
    }
}
