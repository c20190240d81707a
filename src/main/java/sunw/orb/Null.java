package sunw.orb;

/**
 * Class Null:  A representation class that answers "true" to isA()
 * and isNil(), marshals itself as a null and throws ORBException from
 * the invocation methods.
 * That is, it acts like a Null object representation should.
 */
public class Null implements Representation {
    /**
     * Every invocation step on a nil reference fails with code unknown, because the no-argument
     * ORBException constructor is used.
     */
    public MarshalBuffer getMarshalBuffer() throws ORBException {throw new ORBException();}
    public void invokePreamble(MarshalBuffer m, OperationDescriptor o) throws ORBException {throw new ORBException();}
    public void invoke(MarshalBuffer m, OperationDescriptor o) throws ORBException {throw new ORBException();}
    public void epilogue(MarshalBuffer m, OperationDescriptor o) throws ORBException {throw new ORBException();}
    /**
     * Nothing to free, since getMarshalBuffer never hands out a buffer.
     */
    public void releaseMarshalBuffer(MarshalBuffer m) {}

    /**
     * The object holds no state, so duplicate and getNull return this same instance and release
     * does nothing.
     */
    public Representation duplicate() {return this;}
    public void release() {}
    /**
     * Answers true for every type name, so a nil reference passes any type check.
     */
    public boolean isA(String x) {return true;}
    public boolean isNil() {return true;}
    public Representation getNull() {return this;}

    public void marshalDuplicate(MarshalBuffer b) throws ORBException {b.putNull();}
    public void marshalRelease(MarshalBuffer b) throws ORBException {b.putNull();}

    //
    // Class Method:
    //
    public static void unmarshal(MarshalBuffer b, RemoteObjectRef o) throws ORBException {o.setRepresentation(new Null());}
}
