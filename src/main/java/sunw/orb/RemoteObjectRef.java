package sunw.orb;

/**
 * A reference to a remote object: the representation behind it, and how it goes into and comes
 * out of a marshal buffer. RemoteObjectImpl implements it.
 */
public interface RemoteObjectRef {
    public Representation representation();
    public void setRepresentation(Representation r);

    public void unmarshal(MarshalBuffer b) throws ORBException;
    public void marshalDuplicate(MarshalBuffer b) throws ORBException;
    public void marshalRelease(MarshalBuffer b) throws ORBException;

    public InterfaceNameDescriptor __interfaceName();
}
