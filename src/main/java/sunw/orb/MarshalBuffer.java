/*
 * Declares the abstract read and write operations of a marshaling buffer: one getter and one
 * putter for each primitive type and String, sequence preambles, null and object-reference
 * markers, plus release and reset. The array helpers are concrete and rely only on the
 * single-value methods, so a subclass gets them once it implements those. The base class holds no
 * fields, so all buffer state lives in subclasses.
 */
package sunw.orb;

/**
 * The MarshalBuffer interface has a multiplicity of functions that
 * the representation passes through in servicing the stub or skeleton
 * routines.
 */
public abstract class MarshalBuffer {
    public abstract byte getByte() throws ORBException;
    public abstract short getShort() throws ORBException;
    public abstract int getInt() throws ORBException;
    public abstract long getLong() throws ORBException;
    public abstract char getChar() throws ORBException;
    public abstract String getString() throws ORBException;
    public abstract boolean getBoolean() throws ORBException;
    public abstract float getFloat() throws ORBException;
    public abstract double getDouble() throws ORBException;

    public abstract void putByte(byte v) throws ORBException;
    public abstract void putShort(short v) throws ORBException;
    public abstract void putInt(int v) throws ORBException;
    public abstract void putLong(long v) throws ORBException;
    public abstract void putChar(char v) throws ORBException;
    public abstract void putString(String v) throws ORBException;
    public abstract void putBoolean(boolean v) throws ORBException;
    public abstract void putFloat(float v) throws ORBException;
    public abstract void putDouble(double v) throws ORBException;

    /**
     * The getter returns bounds as a SequenceHeader, while the putter takes only a length, so the
     * two sides describe a sequence in different forms.
     */
    public abstract SequenceHeader getSequencePreamble() throws ORBException;
    public abstract void putSequencePreamble(int length) throws ORBException;

    /**
     * Each array getter fills the caller's array in index order, doing one single-value read per
     * slot. The array's length, not the stream, sets how many values are read, and a zero-length
     * array reads nothing. An ORBException partway through leaves the earlier slots already
     * overwritten.
     */
    public void getBytes(byte[] b) throws ORBException {for (int i = 0; i < b.length; ++i) b[i] = getByte();}
    public void getShorts(short[] s) throws ORBException {for (int i = 0; i < s.length; ++i) s[i] = getShort();}
    public void getInts(int[] l) throws ORBException {for (int i = 0; i < l.length; ++i) l[i] = getInt();}
    public void getLongs(long[] ll) throws ORBException {for (int i = 0; i < ll.length; ++i) ll[i] = getLong();}
    public void getChars(char[] c) throws ORBException {for (int i = 0; i < c.length; ++i) c[i] = getChar();}
    public void getStrings(String[] s) throws ORBException {for (int i = 0; i < s.length; ++i) s[i] = getString();}
    public void getBooleans(boolean[] b) throws ORBException {for (int i = 0; i < b.length; ++i) b[i] = getBoolean();}
    public void getFloats(float[] f) throws ORBException {for (int i = 0; i < f.length; ++i) f[i] = getFloat();}
    public void getDoubles(double[] d) throws ORBException {for (int i = 0; i < d.length; ++i) d[i] = getDouble();}

    /**
     * Each array putter writes the elements in index order through the matching single-value put.
     * It writes no count or preamble, so the reader must learn the count another way, for instance
     * from putSequencePreamble.
     */
    public void putBytes(byte[] b) throws ORBException {for (int i = 0; i < b.length; ++i) putByte(b[i]);}
    public void putShorts(short[] s) throws ORBException {for (int i = 0; i < s.length; ++i) putShort(s[i]);}
    public void putInts(int[] l) throws ORBException {for (int i = 0; i < l.length; ++i) putInt(l[i]);}
    public void putLongs(long[] ll) throws ORBException {for (int i = 0; i < ll.length; ++i) putLong(ll[i]);}
    public void putChars(char[] c) throws ORBException {for (int i = 0; i < c.length; ++i) putChar(c[i]);}
    public void putStrings(String[] s) throws ORBException {for (int i = 0; i < s.length; ++i) putString(s[i]);}
    public void putBooleans(boolean[] b) throws ORBException {for (int i = 0; i < b.length; ++i) putBoolean(b[i]);}
    public void putFloats(float[] f) throws ORBException {for (int i = 0; i < f.length; ++i) putFloat(f[i]);}
    public void putDoubles(double[] d) throws ORBException {for (int i = 0; i < d.length; ++i) putDouble(d[i]);}

    public abstract void putNull() throws ORBException;

    /**
     * Reading a reference fills in the RemoteObjectRef the caller passes rather than returning a
     * new object.
     */
    public abstract void unmarshalObject(RemoteObjectRef o) throws ORBException;

    public abstract void marshalObjectDuplicate(RemoteObjectRef o) throws ORBException;
    public abstract void marshalObjectRelease(RemoteObjectRef o) throws ORBException;

    public abstract void release();

    public abstract void reset() throws ORBException;
    
    /**
     * The default answer is false. The method is not final, so a subclass can override it to
     * answer true.
     */
    public boolean resultsBeforeOuts() {
	return false;
    }
}
