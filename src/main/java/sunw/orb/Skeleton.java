package sunw.orb;

/**
 * Unmarshals the arguments of operation opnum, calls the servant and marshals the results into
 * the same buffer. Every generated *Skeleton implements it.
 */
public interface Skeleton {
    public void invoke(MarshalBuffer argsAndResults, int opnum) throws ORBException;
}
