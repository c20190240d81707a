package sunw.orb;

/**
 * The subcontract behind an object reference: it carries the invocations and the marshalling of
 * the reference itself. Null and sunw.door.Singleton implement it.
 */
public interface Representation {
    public MarshalBuffer getMarshalBuffer() throws ORBException;
    public void invokePreamble(MarshalBuffer m, OperationDescriptor o) throws ORBException;
    public void invoke(MarshalBuffer m, OperationDescriptor o) throws ORBException;
    public void epilogue(MarshalBuffer m, OperationDescriptor o) throws ORBException;
    public void releaseMarshalBuffer(MarshalBuffer m);

    public Representation duplicate() throws ORBException;
    public void release() throws ORBException;
    public boolean isA(String x) throws ORBException;
    public boolean isNil() throws ORBException;
    public Representation getNull();

    public void marshalDuplicate(MarshalBuffer b) throws ORBException;
    public void marshalRelease(MarshalBuffer b) throws ORBException;
}
