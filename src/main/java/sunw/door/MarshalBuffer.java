package sunw.door;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import sunw.orb.ORBException;
import sunw.orb.RemoteObjectRef;
import sunw.orb.SequenceHeader;

/**
 * A door implementation of marshal buffers for the door
 * subcontract.
 */

public final class MarshalBuffer extends sunw.orb.MarshalBuffer {
	
    private static final boolean debuggingPrint = false;

    /*
     * A Vector holding the door ids.
     */

    private Vector doorIds;

    /*
     * Offset within door ids at which
     * to search for the next door.
     */

    private int doorIdsOffset;

    /*
     * Marshalled bytes and the current read/write offset into them.
     */

    private byte data[];
    /**
     * dataOffset is both the write position and the read position; makeOutIn rewinds it so bytes
     * just written can be read back from the start. doorIdsOffset works the same way for door ids.
     */
    private int dataOffset;

    /*
     * Marks a marshal buffer wrapped inside another one.
     */

    private static final int wrappedMagic = 0xabdfe994;

    /**
     * Create and initialize a marshal buffer.
     */

    public MarshalBuffer() {
	reset();
    }

    public byte getByte() throws ORBException {
	try {
	    byte ret;
	    ret = data[dataOffset];
	    dataOffset++;
	    return ret;
	} catch (Exception e) {
	    throw new ORBException();
	}
    }

    public short getShort() throws ORBException {
	try {
	    // Big-endian. The high byte keeps its sign and the low byte is masked, so bytes 0xFF 0x80
	    // give 0xFF80, which is -128.
	    int tmp = (data[dataOffset] << 8);
	    tmp |= (data[dataOffset+1] & 0xff);
	    dataOffset += 2;
	    return (short)tmp;
	} catch (Exception e) {
	    throw new ORBException();
	}
    }

    public int getInt() throws ORBException {
	try {
	    int tmp = (data[dataOffset] << 24);
	    tmp |= ((data[dataOffset+1] & 0xff) << 16);
	    tmp |= ((data[dataOffset+2] & 0xff) << 8);
	    tmp |= (data[dataOffset+3] & 0xff);
	    dataOffset += 4;
	    return tmp;
	} catch (Exception e) {
	    throw new ORBException();
	}
    }

    public long getLong() throws ORBException {
	// Java evaluates left to right, so the first int read is the high word. The low word is masked
	// to stop sign extension: high 1, low -1 gives 0x00000001FFFFFFFF.
	return ((long)getInt() << 32) | ((long)getInt() & 0xffffffffL);
    }

    public char getChar() throws ORBException {
	try {
	    char ret;
	    ret = (char)(data[dataOffset] & 0xff);
	    dataOffset++;
	    return ret;
	} catch (Exception e) {
	    throw new ORBException();
	}
    }

    public String getString() throws ORBException {
	// A length of -1 is the null marker written by putString.
	int len = getInt();
	if (len == -1) {
	    return null;
	} else {
	    // Checked before allocating, so a corrupt length cannot allocate a huge array. The bound
	    // is the end of the array, not the end of the written data.
	    if (len < 0 || len > data.length - dataOffset)
		throw new ORBException();
	    char ch[] = new char[len];
	    for (int i = 0; i < len; i++)
		ch[i] = getChar();
	    return new String(ch);
	}
    }

    public boolean getBoolean() throws ORBException {
	try {
	    // Any nonzero byte reads as true.
	    byte ret = data[dataOffset];
	    dataOffset++;
	    if (ret == 0)
		return false;
	    else
		return true;
	} catch (Exception e) {
	    throw new ORBException();
	}
    }

    public float getFloat() throws ORBException {
	return Float.intBitsToFloat(getInt());
    }

    public double getDouble() throws ORBException {
	return Double.longBitsToDouble(getLong());
    }

    /*
     * Puts; the buffer grows as needed.
     */

    public void putByte(byte value) throws ORBException {
	ensure(1);
	data[dataOffset] = value;
	dataOffset++;
    }

    public void putShort(short value) throws ORBException {
	// Big-endian, matching getShort; putInt and putLong write in the same high-first order.
	putByte((byte)(value >>> 8));
	putByte((byte)(value));
    }

    public void putInt(int value) throws ORBException {
	putByte((byte)(value >>> 24));
	putByte((byte)(value >>> 16));
	putByte((byte)(value >>> 8));
	putByte((byte)(value));
    }

    public void putLong(long value) throws ORBException {
	putInt((int)(value >>> 32));
	putInt((int)(value));
    }

    public void putChar(char ch) throws ORBException {
	// Only the low 8 bits of the char are written; putString does the same for each character.
	putByte((byte)ch);
    }

    public void putString(String str) throws ORBException {
	if (str == null) {
	    // -1 stands for null; an empty string is written as length 0.
	    putInt(-1);
	} else {
	    int len = str.length();
	    putInt(len);
	    for (int i = 0; i < len; i++)
		putByte((byte)str.charAt(i));
	}
    }

    public void putBoolean(boolean value) throws ORBException {
	if (value)
	    putByte((byte)1);
	else
	    putByte((byte)0);
    }

    public void putFloat(float value) throws ORBException {
	putInt(Float.floatToIntBits(value));
    }

    public void putDouble(double value) throws ORBException {
	putLong(Double.doubleToLongBits(value));
    }

    /*
     * Sequence (array) headers.
     */

    /** {@inheritDoc} */
    public SequenceHeader getSequencePreamble() throws ORBException {
	int align = getInt();
	int len = getInt();
	return new SequenceHeader(align, len);
    }

    /** {@inheritDoc} */
    public void putSequencePreamble(int len) throws ORBException {
	// The format is a zero alignment word, then len - 1, so a three-element sequence stores 2.
	// getSequencePreamble returns both words as stored.
	putInt(0);		// align
	putInt(len - 1);
    }

    /*
     * Release a marshal buffer, invalidating the door identifiers
     * it holds.
     */

    public void release() {
	if (doorIds == null)
	    return;
	// A failed invalidate is ignored so the remaining ids are still invalidated.
	Enumeration e = doorIds.elements();
	while (e.hasMoreElements()) {
	    DoorIdentifier current = (DoorIdentifier)e.nextElement();
	    try {
		current.invalidate();
	    } catch (BadDoorIdentifierException ex) {
		// can't do much
	    }
	}
	// Clearing the vector makes a second release a no-op.
	doorIds = null;
    }

    /*
     * Reset a marshal buffer back to its zero state.
     */

    public void reset() {
	// The data array is kept for reuse and not cleared; only the cursors move back.
	doorIds = null;
	doorIdsOffset = 0;
	dataOffset = 0;
    }

    /*
     * Duplicate a marshal buffer.
     */

    public static MarshalBuffer duplicate(MarshalBuffer src_buffer) throws ORBException {
	MarshalBuffer dst_buffer = new MarshalBuffer();
	// Each door id is duplicated rather than shared, so releasing either buffer leaves the other's
	// ids valid. setSize is needed before setElementAt can index the slots. A buffer without door
	// ids gives a copy without them.
	if (src_buffer.doorIds != null) {
	    dst_buffer.doorIds = new Vector (src_buffer.doorIds.size());
	    dst_buffer.doorIds.setSize(src_buffer.doorIds.size());
	    for (int i = 0; i < src_buffer.doorIds.size(); i++) {
		try {
		    dst_buffer.doorIds.setElementAt(((DoorIdentifier) src_buffer.doorIds.
				    elementAt(i)).duplicate(),i);
		} catch (BadDoorIdentifierException e) {
		    throw new ORBException(ORBException.invalidObjRef);
		}
	    }
	}
	dst_buffer.doorIdsOffset = src_buffer.doorIdsOffset;
	// The new buffer has no array yet, so ensure allocates max(100, length + 10) bytes. The whole
	// source array is copied, not just the written part, and both cursors are carried over.
	dst_buffer.ensure(src_buffer.data.length);
	System.arraycopy (src_buffer.data, 0, dst_buffer.data, 0,
			  src_buffer.data.length);
	dst_buffer.dataOffset = src_buffer.dataOffset;
	return dst_buffer;
    }

    /** {@inheritDoc} */
    public void makeOutIn() {
	dataOffset = 0;
	doorIdsOffset = 0;
    }

    /**
     * Execute a call on the given door: directly on its target if
     * the door is local, otherwise over the door's connection.
     * Returns -1 if the door cannot be found.
     */

    public int executeCall(int opname, DoorIdentifier door_table_id) throws ORBException {
	Door door;
	try {
	    // A door that cannot be found is reported as -1 rather than as an exception.
	    door = DoorTable.lookup(door_table_id);
	} catch(BadDoorIdentifierException e) {
	    // this interpretation shows through to callers...
	    return Subcontract.badTargetReturn;
	}
	DoorTarget dt = door.getTarget();
	int status;
	// For a local target the buffer is rewound before the call so the target reads the arguments
	// from the start. It is rewound again afterwards so the caller reads the results from the
	// start.
	if (dt != null) {
	    /*
	     * This door is local since it has a target. In this case,
	     * we pass any data & ids over to the door directly.
	     */
	    /*
	     * Make the call. Get the result value. Make another 
	     * call to changeover from input to output.
	     */
	    makeOutIn();
	    status = (dt.doorCall(this, opname));
	    makeOutIn();
	} else {
	    /*
	     * Remote door: go through its connection.
	     */
	    try {
		status = (door.getConnection().executeCall(this, door, opname));
	    } catch (IOException e) {
		// I/O failures on the connection surface as invalidObjRef.
		throw new ORBException(ORBException.invalidObjRef);
	    }
	}
	return status;
    }

    /*
     * Accessing door identifiers.
     */

    /**
     * Return the next DoorIdentifier.
     * This is done by keeping track of an
     * offset in the door ids Vector and
     * looking them up.
     */

    public DoorIdentifier getDoorIdentifier() throws ORBException {
	DoorIdentifier ret;
	try {
	    ret = (DoorIdentifier)doorIds.elementAt(doorIdsOffset);
	    doorIdsOffset++;
	} catch (Exception e) {
	    // Any failure ends here, including having no door ids yet or reading past the last one;
	    // the offset is not advanced.
	    System.err.println("MarshalBuffer.getDoorIdentifier failed at offset " + doorIdsOffset);
	    e.printStackTrace();
	    throw new ORBException();
	}
	return ret;
    }

    /*
     * Append a door identifier and advance the door offset.
     */

    public void putDoorIdentifier(DoorIdentifier doorId) throws ORBException {
	if (doorIds == null)
	    doorIds = new Vector();	// create one rather than fail
	doorIds.addElement(doorId);
	// On the write side the offset counts the doors written, which marshalledDoorsCount reports.
	doorIdsOffset++;
    }

    public void putDoorIdentifierDuplicate(DoorIdentifier doorId) throws ORBException {
	try {
	    // The buffer holds a duplicate, so the caller keeps its own id and release invalidates
	    // only the copy.
	    putDoorIdentifier(doorId.duplicate());
	} catch (BadDoorIdentifierException e) {
	    throw new ORBException();
	}
    }

    /*
     * Null is marshalled as a magic number.
     */

    public void putNull() throws ORBException {
	putInt(Subcontract.nullMagic);
    }

    /*
     * Invoke a subcontract-level unmarshal.
     */

    public void unmarshalObject(RemoteObjectRef j) throws ORBException {
	Subcontract.unmarshal(this, j);
    }

    public void marshalObjectDuplicate(RemoteObjectRef copy) throws ORBException {
	copy.representation().marshalDuplicate(this);
    }

    public void marshalObjectRelease(RemoteObjectRef j)  throws ORBException {
	j.representation().marshalRelease(this);
    }

    /*
     * Unwrap another MarshalBuffer, placing its data and doors
     * into our own. This is mostly for domain crossings.
     */

    public void unmarshal(MarshalBuffer buf) throws ORBException {
	// This reads the wrapped format written by marshalRelease: magic, byte count, door count, the
	// bytes, then the doors taken from buf starting at its current door offset.
	if (buf.getInt() != wrappedMagic) {
	    System.err.println("Bad magic while unmarshalling marshal buffer");
	    throw new ORBException();
	}
	int bytes = buf.getInt();
	int doors = buf.getInt();
	// Both sizes are checked against buf before anything is copied.
	if (buf.dataOffset + bytes > buf.data.length) {
	    System.err.println("Bad embedded data size while unmarshalling marshal buffer");
	    throw new ORBException();
	}
	// The bytes land at index 0 of this buffer and replace what was there.
	ensure(bytes);
	System.arraycopy(buf.data, buf.dataOffset, data, 0, bytes);
	buf.dataOffset += bytes;
	if (buf.doorIdsOffset + doors > (buf.doorIds == null ? 0 : buf.doorIds.size())) {
	    System.err.println("Bad embedded door count while unmarshalling marshal buffer");
	    throw new ORBException();
	}

	doorIds = new Vector(doors);
	doorIds.setSize(doors);
	for (int i = 0; i < doors; i++)
	    doorIds.setElementAt(buf.getDoorIdentifier(), i);
	// Both cursors are rewound so the unwrapped contents are read from the start.
	dataOffset = 0;
	doorIdsOffset = 0;
    }

    /*
     * Wrap this marshal buffer in another buffer.
     * Clobber the source buffer. Represent it so that it can
     * be aggregated out of (later) if desired.
     */

    public void marshalRelease(MarshalBuffer buf) throws ORBException {
	buf.putInt(wrappedMagic);
	int bytes = dataOffset;
	// A cursor at 0 means the buffer was rewound, for example by makeOutIn, so the whole array is
	// sent. A rewound buffer with a 100-byte array sends 100 bytes, including unused space.
	if (dataOffset == 0 && data != null)
	    bytes = data.length;
	buf.putInt(bytes);
	int doors = doorIdsOffset;
	// Likewise, a door offset of 0 sends every door held.
	if (doorIdsOffset == 0 && doorIds != null)
	    doors = doorIds.size();
	buf.putInt(doors);
	if (bytes != 0) {
	    buf.ensure(bytes);
	    System.arraycopy(data, 0, buf.data, buf.dataOffset, bytes);
	    buf.dataOffset += bytes;
	}
	for (int i = 0; i < doors; i++)
	    buf.putDoorIdentifier((DoorIdentifier)doorIds.elementAt(i));
	dataOffset = 0;
	doorIdsOffset = 0;
    }

    /*
     * Force data into a buffer.
     */

    void copyin(Packet packet, int length) {
	// Set before ensure so the space is measured from the start of the array.
	dataOffset = 0;
	ensure(length);
	packet.copyout(data, 0, length);
	// Both cursors are left at 0 so the packet contents are read from the start.
	doorIdsOffset = 0;
    }

    /*
     * Force data out of a buffer.
     */

    void copyout(Packet packet) {
	// Only the written part, [0, dataOffset), goes out.
	if (dataOffset > 0)
	    packet.copyin(data, 0, dataOffset);
    }

    /*
     * Get the door identifier at the given index.
     */

    DoorIdentifier getDoorIdentifier(int index) {
	return (DoorIdentifier)doorIds.elementAt(index);
    }

    /*
     * How much data has been written?
     */

    int marshalledBytesCount() {
	return dataOffset;
    }

    /*
     * How many doors have been written?
     */

    int marshalledDoorsCount() {
	return doorIdsOffset;
    }

    /*
     * Make sure there's this amount of space in the buffer.
     */

    private void ensure(int requestedSize) {
	// The array grows once offset + request reaches its length, so one spare byte always remains:
	// a 100-byte array at offset 99 grows on a 1-byte request.
	if (data == null || dataOffset+requestedSize >= data.length) {
	    if (data == null) {
		int initialSize = 100;
		if (requestedSize > initialSize)
		    initialSize = requestedSize + 10;
		data = new byte[initialSize];
	    } else {
		// The array normally doubles. A request larger than the current array is added instead,
		// e.g. 100 bytes plus a 150-byte request gives 250.
		int size = 2 * data.length;
		if (requestedSize > data.length)
		    size = data.length + requestedSize;
		byte newData[] = new byte[size];
		// Only the bytes before dataOffset are kept.
		System.arraycopy(data, 0, newData, 0, dataOffset);
		data = newData;
	    }
	}
    }

    /*
     * Print an error message.
     */

    private void report(String arg) {
	System.err.print("MarshalBuffer::readPackets : ");
	System.err.print(arg);
	System.err.print("\n");
    }

    /** {@inheritDoc} */
    public String toString() {
	String showableDoorsCount = "0";

	if (doorIds != null)
	    showableDoorsCount = "" + doorIds.size();
	return "MarshalBuffer[data=" + (data == null ? 0 : data.length) +
		", doors=" + showableDoorsCount +
		", dataOffset=" + dataOffset +
		", doorIdsOffset= " + doorIdsOffset;
    }
}
