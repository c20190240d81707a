/*
 * Holds one door-protocol message in a byte buffer and moves it between streams. read takes a
 * 4-byte kind, then that kind's fixed header, then a variable body whose length the header gives.
 * The put and get methods marshal big-endian ints and bytes either at fixed offsets or at the
 * shared cursor nextOffset. Buffers of the standard 200 bytes are pooled on a static free chain:
 * allocate takes from it and free puts a packet back, so a packet must not be touched after free.
 */
package sunw.door;

final
public class Packet
{
    //
    // Constant offsets into packet headers, for inline access
    //

    // header size, and kind types
    public static final int
	doorSize		= 12,
	OPEN			= 0x9901,
	CLOSE			= 0x9902,
	CALL			= 0x9903,
	REPLY			= 0x9904,
	ALERT			= 0x9905,
	NOOP			= 0x9906,
	DISCARD			= 0x9907,
	RECYCLE			= 0x9908;

    /**
     * Every kind starts with its kind code at offset 0; the other constants are byte offsets of
     * header fields for the kind in their prefix, and each *_SIZE is that kind's fixed header
     * length.
     */
    public static final int KIND = 0;

    // open packets
    public static final int
	OPEN_MAGIC		= 4,
	OPEN_LENGTH		= 8,
	OPEN_VERSION		= 12,
	OPEN_FROMADDR		= 16,
	OPEN_FROMPORT		= 20,
	OPEN_TIMESTAMP		= 24,
	OPEN_HANDSHAKE_SECONDS	= 28,
	OPEN_FLAGS		= 32,
	OPEN_SIZE		= 36,

	OPEN_FLAGS_PURE_CLIENT	= 1;

    // close packets
    public static final int
	CLOSE_STATUS		= 4,
	CLOSE_SIZE		= 8;

    // call packets
    public static final int
	CALL_NBYTES		= 4,
	CALL_NDOORS		= 8,
	CALL_ID			= 12,
	CALL_METHOD		= 16,
	CALL_TARGET		= 20,
	CALL_SIZE		= 24;

    // reply packets
    public static final int
	REPLY_NBYTES		= 4,
	REPLY_NDOORS		= 8,
	REPLY_ID		= 12,
	REPLY_STATUS		= 16,
	REPLY_SIZE		= 20;

    // other packets
    public static final int
	ALERT_ID		= 4,
	ALERT_SIZE		= 8,

	NOOP_SIZE		= 4,

	DISCARD_COUNT		= 4,
	DISCARD_SIZE		= 8,

	RECYCLE_SIZE		= 4;

    //
    // Other magic constants
    //
    public static final int
	PROXY_OPEN_MAGIC	= 0x6782ba43,

	STATUS_NORMAL_CLOSE	= 0,
	STATUS_BAD_OPEN		= -15,
	STATUS_BAD_MAGIC	= -16,
	STATUS_BAD_OPEN_PORT	= -17,
	STATUS_BAD_VERSION	= -18,
	STATUS_OPEN_ERROR	= -20,
	STATUS_READ_ERROR	= -30,
	STATUS_WRITE_ERROR	= -40,
	STATUS_BAD_REPLY	= -50,
	STATUS_BAD_TIMESTAMP	= -54,
	STATUS_BAD_PACKET_TYPE	= -60,
	STATUS_DUPLICATE	= -70,
	STATUS_TOO_MANY_CONNECTIONS = -80;

    /**
     * The buffer may be longer than the message; nextOffset is the cursor advanced by the
     * sequential put, get and copy calls, and dataLength is the message length set by read, -1 for
     * a fresh or recycled packet.
     */
    private byte[]	data;	// packet data
    private int		nextOffset;
    private int		dataLength;

    //
    // Allocate packet structure, with buffer for data.  The
    // data is room for the message, *not* the current length.
    //

    private Packet next;

    private static final int stdPacketSize = 200;
    private static Packet freeChain;

    static synchronized
    Packet allocate(int size)
    {
	Packet rval;

	// Small requests are rounded up to the standard size so they can reuse a pooled packet; a
	// larger request gets a fresh buffer of exactly that size, which deallocate will never pool.
	if (size <= stdPacketSize) {
	    size = stdPacketSize;
	    rval = freeChain;
	    if (rval != null) {
		freeChain = rval.next;
		return rval;
	    }
	}

	rval = new Packet(size);
	return rval;
    }

    private static synchronized
    void deallocate(Packet p)
    {
	// A packet whose buffer is not the standard length, including one that read had to grow, is
	// simply left for the garbage collector; a pooled one has its cursor and length reset.
	if (p.data.length == stdPacketSize) {
	    p.nextOffset = 0;
	    p.dataLength = -1;
	    p.next = freeChain;
	    freeChain = p;
	}
    }

    void free()
    {
	deallocate(this);
    }

    private
    Packet(int size)
    {
	data = new byte[size];
	nextOffset = 0;
	dataLength = -1;
    }

    //
    // Send the packet, retrying while the write reports that the
    // resource is temporarily unavailable.
    //

    void
    write(java.io.OutputStream out, int len)
	throws java.io.IOException
    {
	// Only an IOException whose message is exactly "Resource temporarily unavailable" makes the
	// whole write be attempted again; any other is rethrown.
	while (true) {
	    try {
		out.write(data, 0, len);
		break;
	    } catch (java.io.IOException x) {
		String m = x.getMessage();
		if (!"Resource temporarily unavailable".equals(m))
		    throw x;
	    }
	}
    }


    //
    // Read the packet
    //

    static
    Packet read(java.io.InputStream in)
	    throws java.io.IOException
    {
	try {
	    Packet p = allocate(stdPacketSize);
	    int kind, size;
	
	    // read the fixed length header and enough for the body
	    p.readBytes(in, 0, 4);
	    kind = p.getInt(0);
	
	    size = 0;
	    switch (kind) {
	    // An OPEN header is read as doorSize (12) bytes, which stops just before OPEN_VERSION; the
	    // rest of it comes in as body below.
	    case OPEN:		size = doorSize; break;
	    case CLOSE:		size = CLOSE_SIZE; break;
	    case CALL:		size = CALL_SIZE; break;
	    case REPLY:		size = REPLY_SIZE; break;
	    case ALERT:		size = ALERT_SIZE; break;
	    case NOOP:		size = NOOP_SIZE; break;
	    case DISCARD:	size = DISCARD_SIZE; break;
	    case RECYCLE:	size = RECYCLE_SIZE; break;
	    }
	    p.readBytes(in, 4, size - 4);
	
	    //
	    // Work out how much variable-length body follows the header.
	    //
	    int	nOffset = size;

	    size = 0;
	    // Example: a CALL with CALL_NBYTES 40 and CALL_NDOORS 2 has a 40 + 2*12 = 64 byte body, so
	    // size becomes 64 + 24 = 88 and fits the 200-byte buffer; kinds with no body add nothing.
	    if (kind == Packet.OPEN)
		size = p.getInt(OPEN_LENGTH) - doorSize;
	    else if (kind == Packet.CALL)
		size = p.getInt(CALL_NBYTES)
			    + (doorSize * p.getInt(CALL_NDOORS));
	    else if (kind == Packet.REPLY)
		size = p.getInt(REPLY_NBYTES)
			    + (doorSize * p.getInt(REPLY_NDOORS));
	    else if (kind == Packet.DISCARD)
		size = (4 * p.getInt(DISCARD_COUNT));

	    size += nOffset;
	    // Growing copies only the header already read, and the new buffer's length means free will
	    // no longer pool this packet.
	    if (size > p.data.length) {
		byte    data [] = new byte [size];

		System.arraycopy(p.data, 0, data, 0, nOffset);
		p.data = data;
	    }
	    p.readBytes(in, nOffset, size - nOffset);

	    p.nextOffset = 0;
	    p.dataLength = size;
	    return p;

	} catch (java.io.IOException e) { throw e; }
    }

    //
    // Access to marshalled data
    //
    // NB: integers are stored big-endian, so there's no
    // byteswapping here.

    void
    putInt(int offset, int v)
    {
	data[offset + 0] = (byte) ((v >> 24) & 0xff);
	data[offset + 1] = (byte) ((v >> 16) & 0xff);
	data[offset + 2] = (byte) ((v >>  8) & 0xff);
	data[offset + 3] = (byte) (v & 0xff);
    }

    void
    putInt(int v)
    {
	putInt(nextOffset, v);
	nextOffset += 4;
    }

    int
    getInt(int offset)
    {
	// The masks drop each byte's sign extension; e.g. bytes 00 00 99 03 give 0x9903, the CALL
	// code.
	return ((data[offset + 0] << 24) & 0xff000000) |
	       ((data[offset + 1] << 16) & 0xff0000) |
	       ((data[offset + 2] <<  8) & 0xff00) |
	       ( data[offset + 3] & 0xff);
    }

    int
    getInt()
    {
	int v =  ((data[nextOffset + 0] << 24) & 0xff000000) |
		 ((data[nextOffset + 1] << 16) & 0xff0000) |
		 ((data[nextOffset + 2] <<  8) & 0xff00) |
		 ( data[nextOffset + 3] & 0xff);
	nextOffset += 4;
	return v;
    }

    void
    copyout(byte d[], int dOff, int len)
    {
	System.arraycopy(data, nextOffset, d, dOff, len);
	nextOffset += len;
    }

    void
    copyin(byte d[], int dOff, int len)
    {
	System.arraycopy(d, dOff, data, nextOffset, len);
	nextOffset += len;
    }

    void
    putByte(byte v)
    {
	data[nextOffset] = v;
	nextOffset++;
    }

    byte
    getByte()
    {
	byte v = data[nextOffset];

	nextOffset++;
	return v;
    }

    //
    // Utility calls ...
    //

    void
    skip(int n)
    {
	nextOffset += n;
    }

    void
    setOffset(int n)
    {
	nextOffset = n;
    }

    int
    length()
    {
	return data.length;
    }

    void
    printPacket(java.io.PrintStream out, int len)
    {
	int	off;
	int	k;
	int	maxlen = (len > 0) ? len : dataLength;

	out.print("len = " + maxlen + ", kind = ");

	switch (k = getInt(0)) {
	case OPEN:	out.print("  OPEN"); break;
	case CLOSE:	out.print(" CLOSE"); break;
	case CALL:	out.print(" CALL"); break;
	case REPLY:	out.print(" REPLY"); break;
	case ALERT:	out.print(" ALERT"); break;
	case NOOP:	out.print(" NOOP"); break;
	case RECYCLE:	out.print(" RECYCLE"); break;
	case DISCARD:	out.print(" DISCARD"); break;
	default:	out.print("??????"); break;
	}

	out.print(" ");
	// The hex dump starts after the kind word, puts a space after each 4-byte group, and breaks
	// the line after the first 10 groups and then every 20, only when more than 6 bytes remain.
	for (off = 4, k = 10;
		(off < maxlen); off++) {
	    out.print(" " + Integer.toString(data[off] & 0xff, 16));
	    if ((off % 4) == 3) {
		out.print(" ");
		k--;
		if ((k <= 0) && ((maxlen - off) > 6)) {
		    out.println("");
		    k = 20;
		}
	    }
	}
	out.println("");
    }

    private void
    readBytes(java.io.InputStream in, int offset, int len)
	throws java.io.IOException
    {
	for (int bytesRead = 0;
		bytesRead < len; ) {
	    int rc;

	    try {
		rc = in.read(data, offset + bytesRead, len - bytesRead);
	    } catch (java.io.IOException e) {
		String m = e.getMessage();
		if ("Resource temporarily unavailable".equals(m))
		    continue;
		throw e;
	    }
	    // A read returning 0 or -1 ends the loop with an "EOF" IOException, so a short stream
	    // never yields a partial packet.
	    if (rc <= 0)
		throw new java.io.IOException("EOF");
	    bytesRead += rc;
	}
    }
}
