/*
 * Implements an object reference whose calls all go through one door identifier, cdi. invoke and
 * isA marshal their arguments into a MarshalBuffer and run executeCall on cdi, where a nonzero
 * result means failure. The reference owns cdi: release, marshalRelease and finalize give it up
 * and null it, while duplicate and marshalDuplicate pass on a duplicate and keep it.
 */
package sunw.door;

import sunw.corba.UserException;
import sunw.orb.Null;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;
import sunw.orb.RemoteObjectRef;
import sunw.orb.Representation;

/**
 * A simple representation for a local process endpoint.
 */
public class Singleton implements Representation {

    protected DoorIdentifier cdi;

    public Singleton(DoorIdentifier cdi) { this.cdi = cdi; }

    public sunw.orb.MarshalBuffer getMarshalBuffer() {
        return new MarshalBuffer();
    }

    public void releaseMarshalBuffer(sunw.orb.MarshalBuffer buf) { }

    public void invokePreamble(sunw.orb.MarshalBuffer buf, OperationDescriptor od) { }

    public void invoke(sunw.orb.MarshalBuffer buf, OperationDescriptor od) throws UserException, ORBException {

        MarshalBuffer mbuf = (MarshalBuffer)buf;
        int res = mbuf.executeCall(Subcontract.wireId(od), cdi);
        // Only a zero result counts as success; any other code goes with the buffer and od to
        // Support for unmarshalling and throwing.
        if (res != 0) Support.unmarshalAndThrowException(mbuf, res, od);
    }

    public void epilogue(sunw.orb.MarshalBuffer buf, OperationDescriptor od) { }

    public Representation duplicate() throws ORBException {

        try {
            return new Singleton(cdi.duplicate());
        }
        catch (BadDoorIdentifierException bdie) { throw new ORBException(); }
    }

    public void release() throws ORBException {

        try { cdi.invalidate(); } catch (BadDoorIdentifierException bdie) { throw new ORBException(); }
        cdi = null;
    }

    public boolean isA(String s) throws ORBException {

        MarshalBuffer mbuf = new MarshalBuffer();
        mbuf.putString(s);
        int res = mbuf.executeCall(Subcontract.hasBaseTypeMethod, cdi);
        // Unlike invoke, a nonzero code here becomes an internal Error, not an ORBException.
        if (res != 0) throw new Error("Internal error; rc: " + res);
        return mbuf.getBoolean();
    }

    public boolean isNil() { return false; }

    public Representation getNull() { return new Null(); }

    public void marshalDuplicate(sunw.orb.MarshalBuffer buf) throws ORBException {

        MarshalBuffer mbuf = (MarshalBuffer)buf;
        mbuf.putInt(Subcontract.singletonMagic);
        mbuf.putDoorIdentifierDuplicate(cdi);
    }

    public void marshalRelease(sunw.orb.MarshalBuffer buf) throws ORBException {

        MarshalBuffer mbuf = (MarshalBuffer)buf;
        mbuf.putInt(Subcontract.singletonMagic);
        mbuf.putDoorIdentifier(cdi);
        // The identifier now belongs to the buffer, so nulling it keeps finalize from releasing it
        // a second time.
        cdi = null;
    }

    public static void unmarshal(sunw.orb.MarshalBuffer buf, RemoteObjectRef ref) throws ORBException {

        MarshalBuffer mbuf = (MarshalBuffer)buf;
        DoorIdentifier cdi = mbuf.getDoorIdentifier();
        ref.setRepresentation(new Singleton(cdi));
    }

    /**
     * Calls release only if the reference was not already released or marshalled away, and ignores
     * any error.
     */
    protected void finalize() { if (cdi != null) try { release(); } catch (Exception e) { } }

}  // sunw.door.Singleton
