package sunw.orb;

/**
 * The server side of an object: it takes the skeleton that serves the calls and hands out
 * representations that reach it. sunw.door.SingletonServer implements it.
 */
public interface Server {
    public void setSkeleton(Skeleton skel, OperationDescriptor[] methods, String[] typeStrings);
    public Representation getRepresentation();
}
