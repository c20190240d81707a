package sunw.orb;

public abstract class RemoteObjectImpl implements RemoteObjectRef {
    //
    // Representation:
    //
    protected Representation theRepresentation;

    //
    // Class RemoteObjectImpl is an abstract class that holds the
    // representation behind a RemoteObjectRef and serves both the
    // client and server sides of the RemoteObjectRef interface.
    //
    public final Representation representation()
    {
        return theRepresentation;
    }

    //
    // Mutator for the representation:
    //
    public final void setRepresentation(Representation r)
    {
        theRepresentation = r;
    }


    /**
     * The buffer does the reading. Null.unmarshal shows one way, installing a representation with
     * setRepresentation.
     */
    public void unmarshal(MarshalBuffer b) throws ORBException
    {
        b.unmarshalObject(this);
    }

    /**
     * Needs a representation to be set, or the call throws NullPointerException. A Null
     * representation writes a null.
     */
    public void marshalDuplicate(MarshalBuffer b) throws ORBException
    {
        representation().marshalDuplicate(b);
    }

    public void marshalRelease(MarshalBuffer b) throws ORBException
    {
        representation().marshalRelease(b);
    }

    public abstract InterfaceNameDescriptor __interfaceName();

    protected RemoteObjectImpl(Representation r)
    {
        theRepresentation = r;
    }
}
