package sunw.door;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import sunw.corba.CommunicationFailureException;
import sunw.corba.SystemException;
import sunw.door.naming.ContextRef;
import sunw.door.naming.ContextSkeleton;
import sunw.door.naming.ContextStub;
import sunw.orb.ORBException;

//
// connection management
//


class Connection{

    static void setMaxConnections(int max) {
	// allConnections is sized once, so the limit cannot exceed its length.
	if(max > allConnections.length)
	    max = allConnections.length;
	maxConnections = max;
    }

    //
    // set up TCP connection acceptance
    //
    static synchronized void initialize(int hintPort) {
	// The flag is tested and set under ourLock, so only the first caller creates the socket and
	// threads. A later call naming a different nonzero port is an error.
	ourLock.lock();
	if(initialized) {
	    ourLock.unlock();
	    if(hintPort != 0 && hintPort != ourPort)
		throw new Error("Proxy connection already initialized for different port");
	    return;
	}
	initialized = true;
	ServerSocket ss = null;
	Date now = new Date();
	if(now.after(new Date("January 1 1997 PST"))) {
	    System.err.println("IDL runtime error: free trial period expired on 1/1/97");
	    System.err.println("You need to obtain a new copy of the IDL runtimes");
	    throw new Error("free trial period expired");
	}
	if(now.after(new Date("December 1 1996 PST"))) {
	    System.err.println("IDL runtime warning: free trial will expire on 1/1/97");
	    System.err.println("You need to obtain a new copy of the IDL runtimes");
	}
	if(hintPort == 0) {
	    // Tries up to 1000 consecutive ports from the default. A SecurityException stops the scan,
	    // and the node then runs as a pure client.
	    for(int i = 0 ; i < 1000 ; i++) {
		ourPort = Orb.getDefaultPort() + i;
		try {
		    ss = new ServerSocket(ourPort);
		    break;
		}
		catch(SecurityException se) {
		    break;
		}
		catch(Exception e) {
		    ss = null;
		}
	    }
	    if(ss == null && System.getSecurityManager() != null && err != null)
		err.println("sunw.door.Orb server listen failed, running as client.");
	} else {
	    ourPort = hintPort;
	    try {
		ss = new ServerSocket(ourPort);
	    }
	    catch(Exception e) {
		if(err != null)
		    err.println("Couldn't create server socket at TCP port " + ourPort + ": " + e);
		e.printStackTrace();
	    }
	}
	if(ss != null) {
	    if(verbose && err != null)
		err.println("Accepting TCP connections on " + ss);
	}
	try {
	    ourAddress = InetAddress.getLocalHost();
	}
	catch(UnknownHostException ue) {
	    initialized = false;
	    ourLock.unlock();
	    throw new Error("Couldn't get our local address");
	}
	//
	// pack the address bytes into an int, most significant byte first
	//

	byte addr[] = ourAddress.getAddress();
	ourAddr = 0;
	// Java bytes are signed, so each shifted byte is masked to keep sign extension out of the
	// higher bytes. For example, byte 0xC0 is -64.
	ourAddr += (addr[0] << 24) & 0xFF000000;
	ourAddr += (addr[1] << 16) & 0x00FF0000;
	ourAddr += (addr[2] << 8)  & 0x0000FF00;
	ourAddr += addr[3]         & 0x000000FF;
	ourStamp = (int)((new Date()).getTime()) / 1000;
	SimpleContext sc = new SimpleContext();
	SingletonServer ss2 = new SingletonServer();


	//
	// Serve this node's root naming context from a local
	// sunw.door.naming.Context implementation
	//

	rootContextRef = ContextSkeleton.createRef(ss2, sc);
	rootContextDoor = ss2.getDoor();

	(new TimeoutThread(timeoutSeconds)).start();

	if(ss != null) {
	    (new AcceptThread(ss)).start();
	    pureClient = false;
	}
	else {
	    pureClient = true;
	    // Bit 28 puts this id above every TCP port (0x10000000 > 65535), so it cannot equal a real
	    // listening port.
	    ourPort = 0x10000000 | (ourStamp & 0x3FFFFFFF);
	}
	ourLock.unlock();
    }

    //
    // Handy debugging string routines
    //
    public void report(String msg) {
	if(verbose)
	    reportError(msg);
    }

    public void reportError(String msg) {
	if(err != null) {
	    Date d = new Date();
	    err.println(d + " " + ourPort + " <-> " + remoteHostName + "/" + remotePort + " : " + msg);
	}
    }

    public void logConnectionMessage(String msg) {
	if(err != null) {
	    Date d = new Date();
	    err.println(d + " " + msg + " " + remoteHostName + " (" + ip2s(remoteAddr) + ") port " + remotePort);
	}
    }

    private void reportPacket(String header, Packet p, int len) {
	if(printPackets && err != null) {
	    long t = (new Date()).getTime() % 1000000L;
	    err.print(t + " " + header + " " + ourPort + " <-> " + remoteHostName + "/" + remotePort + " : ");
	    p.printPacket(err, len);
	}
    }

    public static String ip2s(int addr) {
	return ((addr >> 24) & 0xFF) + "." +
	    ((addr >> 16) & 0xFF) + "." +
		((addr >> 8) & 0xFF) + "." +
		    (addr & 0xFF);
    }
    /**
     * The value is printed as unsigned. Example: hex(-1) is "ffffffff".
     */
    public static String hex(int x) { return Long.toString(x & 0xFFFFFFFFL, 16); }

    //
    // Check that the data bytes and door entries announced in a packet
    // header lie within the packet
    //
    private static boolean fitsPacket(Packet p, int offset, int dataLen, int numDoors) {
	if(dataLen < 0 || numDoors < 0)
	    return false;
	// The sum is taken as long so large counts from the wire cannot wrap below the packet length.
	// Example: offset 20, 100 bytes, 2 doors need 144 bytes.
	return (long)offset + dataLen + Packet.doorSize*(long)numDoors <= p.length();
    }

    //
    // Fields that are global to the connection system
    //
    private static Lock ourLock = new Lock();
    static int maxConnections = 1000;
    private static Connection allConnections[] = new Connection[maxConnections];
    static int connectionCount = 0;
    static int recycledConnectionCount = 0;
    static int incomingOpens = 0;
    static int outgoingOpens = 0;
    static int incallCount = 0;
    static int outcallCount = 0;
    private int nextCallId = 1;
    static ContextRef rootContextRef = null;
    private static Door rootContextDoor;

    private static final int timeoutSeconds = 10;                    // frequency of timeout events
    private static final int defaultHandshakeSeconds = 1800; // time between re-handshake requests
    private static final int recycleSeconds = 60;                    // used connection idle time before recycling it

    //
    // Key globals that should only be initialized once
    //
    static InetAddress ourAddress;
    static int ourAddr;
    static int ourPort;
    static int ourStamp;          // TCP timestamp
    static boolean pureClient;    // don't serve from this one
    static boolean recyclingEnabled = true;
    private static boolean initialized = false;
    private static Door nullDoor = new Door();
    static boolean printPackets = false;
    static boolean logConnections = false; // records connections to the log
    static boolean verbose = false;
    static PrintStream err = System.err;
    static Mutt findDoorMutt = new Mutt(0);

    //
    // State of the connection
    //
    private int state;
    private Condition transition = new Condition();
    private int idleSeconds;
    String remoteHostName;
    int remotePort;
    int remoteAddr;
    int remoteStamp;
    boolean remoteIsPureClient = false;
    Socket socket;
    InputStream sockin;
    OutputStream sockout;

    Hashtable exports = new Hashtable();
    int nextId = 10;
    Hashtable outCalls = new Hashtable();
    InCallDesc inCalls;

    //
    // State codes
    //
    static final int OPENING = 1;
    static final int ACCEPTING = 2;
    static final int ACTIVE = 3;
    static final int CLOSED = 4;
    static final int RECYCLING = 5;
    static final int RECYCLED = 6;
    static final int DUPLICATED = 777;

    //
    // Special methods that are known to the runtime
    //
    private static final int f_grant_door = -84279295;
    private static final int f_retrieve_door = -84279294;
    //
    // Magic numbers
    //
    private static final int ROOT_CONTEXT_MAGIC = 858993459; // 0x33333333

    //
    // Create a new, empty connection
    //
    private Connection() {
    }

    //
    // Wrap a newly accepted incoming TCP connection
    //

    Connection(Socket newTcp) {
	if(verbose)
	    report("New incoming TCP connection: " + newTcp);
	try {
	    byte addr[] = newTcp.getInetAddress().getAddress();
	    remoteAddr = 0;
	    for(int i = 0 ; i < 4 ; i++)
		remoteAddr += (addr[i] & 0xFF) << (24-8*i);
	    // The remote port stays 0 until the peer's OPEN supplies it.
	    remotePort = 0;
	    remoteHostName = newTcp.getInetAddress().getHostName();
	    socket = newTcp;
	    sockin = socket.getInputStream();
	    sockout = socket.getOutputStream();
	}
	catch(Exception e) {
	    reportError("Proxy.Connection: Caught Exception " + e + " while initializing new TCP connection:");
	    ourLock.lock();
	    disconnect(Packet.STATUS_OPEN_ERROR);
	    ourLock.unlock();
	    return;
	}
	ourLock.lock();
	setState(ACCEPTING);
	startupConnection();
	ourLock.unlock();
    }

    //
    // Now that we have a new connection, we need to notify the world that
    // it is there.
    //
    private void startupConnection() {
	// Every connection exports the root naming context under ROOT_CONTEXT_MAGIC and holds one
	// reference to it.
	ourLock.mustBeHeld();

	// the root door
	rootContextDoor.incrementReference();
	exports.put(new Mutt(ROOT_CONTEXT_MAGIC), rootContextDoor);

	// pick a slot for the connection
	for(int i = 0 ; i < maxConnections ; i++) {
	    if(allConnections[i] == null) {
		allConnections[i] = this;
		connectionCount++;
		ReaderThread.allocate(this);
		return;
	    }
	}
	reportError("Too many connections");
	// When no slot is free, the connection is closed.
	disconnect(Packet.STATUS_TOO_MANY_CONNECTIONS);
    }
    
    //
    // Attempt re-startup of an existing connection
    //
    private void startReopen() {
	// Returns with ourLock held. The lock is dropped only for the connect. The state stays OPENING
	// until the peer's OPEN arrives.
	ourLock.mustBeHeld();
	if(state != RECYCLED) {
	    reportError("reopen: connection state not RECYCLED: " + state);
	    return;
	}
	if(verbose)
	    report("reopening recycled connection");
	setState(OPENING);
	ourLock.unlock();
	try {
	    InetAddress tempAddress = InetAddress.getByName(remoteHostName);
	    socket = new Socket(tempAddress, remotePort);
	    sockin = socket.getInputStream();
	    sockout = socket.getOutputStream();
	}
	catch(Exception e) {
	    reportError("reopen: Caught Exception " + e.getMessage());
	    ourLock.lock();
	    setState(CLOSED);
	    cleanup();
	    return;
	}
	ourLock.lock();
	sendOpen();
	ReaderThread.allocate(this);
    }
    //
    // Generate a  door to the remote node's root naming context
    //
    private static DoorIdentifier getRootDoor(String hostName, int hostPort, int magic) throws ORBException {
	InetAddress tempAddress;
	try {
	    tempAddress = InetAddress.getByName(hostName);
	}
	catch(UnknownHostException e) {
	    throw new ORBException(ORBException.communicationFailure);
	}
	int ipAddress = 0;
	byte a[] = tempAddress.getAddress();
	for(int i = 0 ; i < 4 ; i++)
	    ipAddress += (a[i] & 0xFF) << (24-8*i);
	ourLock.lock();
	Connection conn = internalFindConnection(hostName, ipAddress, hostPort);
	ourLock.unlock();
	if(conn == null)
	    throw new ORBException(ORBException.communicationFailure);
	DoorIdentifier did = DoorTable.add(ipAddress, hostPort, magic);
	Door door;
	try {
	    door = DoorTable.lookup(did);
	}
	catch(BadDoorIdentifierException be) {
	    throw new Error("internal error: DoorIdentifier disappeared");
	}
	// This opens the connection to the root door's node ahead of the first call. Failure is
	// ignored here and shows up on use.
	try {
	    door.getConnection();
	}
	catch(IOException ie) {
	}
	return did;
    }

    //
    // Get a naming context object representing the root naming context,
    // possibly making a new connection to a remote vsNode.
    //

    static ContextRef getContext(String hostName, int hostPort) throws SystemException {
	if(!initialized)
	    Orb.initialize();
	try {
	    //
	    // Get a door to the remote root context and wrap it in a Singleton
	    //
	    DoorIdentifier did = getRootDoor(hostName, hostPort, ROOT_CONTEXT_MAGIC);
	    Singleton sing = new Singleton(did);

	    //
	    // Create a ContextRef for the sunw.door.naming.Context
	    // interface from the singleton.
	    //
	    ContextRef cr = ContextStub.createRef();
	    cr.setRepresentation(sing);
	    return cr;
	}
	catch(ORBException ne) {
	    // report any failure as a communication failure
	    throw new CommunicationFailureException();
	}
    }

    //
    // Allow user to retrieve our address, so it can be used to create
    // local doors immediately.
    //
    static int getPort() {
	if(!initialized) Orb.initialize();
	return ourPort;
    }
    //
    // ditto
    //
    static int getAddr() {
	if(!initialized) Orb.initialize();
	return ourAddr;
    }

    //
    // Send an OPEN packet
    //
    void sendOpen() {
	// OPEN is 36 bytes: magic at 4, total length at 8, version at 12, then address, port, stamp,
	// the re-handshake interval and flags. Flag bit 1 marks a pure client. Version 65536 is major
	// 1 in the high 16 bits, minor 0.
	ourLock.mustBeHeld();
	Packet p = Packet.allocate(Packet.OPEN_SIZE);
	
	p.putInt(Packet.KIND, Packet.OPEN);
	p.putInt(Packet.OPEN_LENGTH, Packet.OPEN_SIZE);
	p.putInt(Packet.OPEN_MAGIC, Packet.PROXY_OPEN_MAGIC);
	p.putInt(Packet.OPEN_VERSION, 65536);
	p.putInt(Packet.OPEN_FROMADDR, ourAddr);
	p.putInt(Packet.OPEN_FROMPORT, ourPort);
	p.putInt(Packet.OPEN_TIMESTAMP, ourStamp);
	p.putInt(Packet.OPEN_HANDSHAKE_SECONDS, defaultHandshakeSeconds);
	int flags = 0;
	if(pureClient) flags |= Packet.OPEN_FLAGS_PURE_CLIENT;
	p.putInt(Packet.OPEN_FLAGS, flags);

	if(printPackets)
	    reportPacket("WRITE", p, Packet.OPEN_SIZE);
	try {
	    p.write(sockout, Packet.OPEN_SIZE);
	}
	catch(Exception e) {
	    reportError("exception while sending OPEN");
	    setState(CLOSED);
	    cleanup();
	    return;
	}
	if(verbose)
	    report("sent OPEN");
    }

    //
    // Send a CLOSED packet and remove this connection from the
    // runtime tables.  
    //
    void disconnect(int status) {
	ourLock.mustBeHeld();
	if(state == CLOSED)
	    return;
	setState(CLOSED);
	Packet p = Packet.allocate(Packet.CLOSE_SIZE);
	p.putInt(Packet.KIND, Packet.CLOSE);
	p.putInt(Packet.CLOSE_STATUS, status);
	postPacket(p, Packet.CLOSE_SIZE);
	cleanup();
    }

    //
    // A static disconnect() that takes an IP address
    //
    static void disconnect(String rhost, int rport) {
	InetAddress tempAddress;
	try {
	    tempAddress = InetAddress.getByName(rhost);
	    byte a[] = tempAddress.getAddress();
	    int ipaddress = 0;
	    ipaddress += (a[0] << 24) & 0xFF000000;
	    ipaddress += (a[1] << 16) & 0x00FF0000;
	    ipaddress += (a[2] << 8)  & 0x0000FF00;
	    ipaddress += a[3]         & 0x000000FF;

	    ourLock.lock();
	    for(int i = 0; i < allConnections.length ; i++) {
		Connection c = allConnections[i];
		if(c == null)
		    continue;
		// A port of 0 matches every connection to that address.
		if(ipaddress == c.remoteAddr && (rport == 0 || rport == c.remotePort))
		    c.disconnect(Packet.STATUS_NORMAL_CLOSE);
	    }
	    ourLock.unlock();
	}
	catch(Exception ue) {
	    return;
	}
    }

    //
    // Cleanup a connection description after closing it
    //
    void cleanup() {
	if(remotePort != 0 && (verbose || logConnections))
	    logConnectionMessage("closed connection to");
	try {socket.close();} catch(Exception e) {}
	socket = null;
	sockin = null;
	sockout = null;
	// The enumeration is fetched again after each removal instead of walking a Hashtable while
	// changing it. Waiting outgoing calls are woken so they can fail.
	for(Enumeration e = outCalls.keys() ; e.hasMoreElements() ; e = outCalls.keys()) {
	    Object key = e.nextElement();
	    OutCallDesc out = (OutCallDesc)outCalls.get(key);
	    outCalls.remove(key);
	    out.done.signalAll();
	}
	// Incoming calls are only flagged. Their worker threads still finish and unlink them.
	for(InCallDesc in = inCalls; in != null ; in = in.nextCall)
	    in.alerted = true;
	DoorTable.purge(remoteAddr, remotePort);
	Grant.purge(remoteAddr, remotePort);
	// Each export drops the reference it was given when it was added.
	for(Enumeration e = exports.keys() ; e.hasMoreElements() ; e = exports.keys()) {
	    Object key = e.nextElement();
	    Door door = (Door)exports.get(key);
	    exports.remove(key);
	    door.decrementReference();
	}
	for(int i = 0 ; i < allConnections.length ; i++) {
	    if(allConnections[i] == this) {
		allConnections[i] = null;
		connectionCount--;
		return;
	    }
	}
    }

    //
    // Methods for executing cross-process calls.  These are called from the marshalling
    // layer to perform inter-process procedure calls.
    //
    public int executeCall(MarshalBuffer mb, Door door, int func) throws ORBException {
        ourLock.lock();
	outcallCount++;

	//
	// figure the size of the call packet
	//
	int dataLen = mb.marshalledBytesCount();
	int numDoors = mb.marshalledDoorsCount();

	//
	// create a call packet with the appropriate size to hold
	// this call.  Note: the length consists of:
	//   1)  24 bytes control info
	//   2)  the data bytes passed in the mb function
	//   3)  12 bytes per door
	//
	Packet packet = Packet.allocate(Packet.CALL_SIZE + dataLen + Packet.doorSize*numDoors);

	// leave the control information for later; first copy the data
	packet.setOffset(Packet.CALL_SIZE);
        mb.copyout(packet);
	
	exportDoors(mb, packet, numDoors);
	// exportDoors can release the lock, so the connection may have closed in the meantime.
	if(state == CLOSED) {
	    ourLock.unlock();
	    reportError("failing call on closed connection");
            throw new ORBException(ORBException.communicationFailure);
	}
	
	//
	// create a description of this outgoing call, and assign
	// a call ID number to it
	//
	OutCallDesc desc = new OutCallDesc();
	int callId = nextCallId++;
	outCalls.put(new Mutt(callId), desc);

	//
	// finish up the call descriptor
	//
	packet.putInt(Packet.KIND, Packet.CALL);
	packet.putInt(Packet.CALL_ID, callId);
	packet.putInt(Packet.CALL_METHOD, func);
	packet.putInt(Packet.CALL_NBYTES, dataLen);
	packet.putInt(Packet.CALL_NDOORS, numDoors);
	packet.putInt(Packet.CALL_TARGET, door.networkId);

	//
	// send the packet on its way
	//
	int packetLen = Packet.CALL_SIZE + dataLen + Packet.doorSize*numDoors;
	postPacket(packet, packetLen);

	//
	// wait for a response packet
	//
        MarshalBuffer inbuf = null;
	mb.reset();
	// The waiter is woken by a REPLY for its call id, or by cleanup. Cleanup removes the
	// descriptor without setting replyPacket, which leads to the ORBException below.
	while(desc.replyPacket == null && state != CLOSED)
	    desc.done.wait(ourLock);

	Packet pp = desc.replyPacket;
	if(pp == null) {
	    ourLock.unlock();
	    throw new ORBException(ORBException.communicationFailure);
	}
	int rc = pp.getInt(Packet.REPLY_STATUS);
	dataLen = pp.getInt(Packet.REPLY_NBYTES);
	numDoors = pp.getInt(Packet.REPLY_NDOORS);
	// Both counts come from the peer and are checked before copying. A bad reply closes the
	// connection.
	if(!fitsPacket(pp, Packet.REPLY_SIZE, dataLen, numDoors)) {
	    reportError("bad REPLY packet");
	    disconnect(Packet.STATUS_BAD_PACKET_TYPE);
	    ourLock.unlock();
	    throw new ORBException(ORBException.communicationFailure);
	}
	pp.setOffset(Packet.REPLY_SIZE);
                mb.copyin(pp, dataLen);
	    importDoors(pp, mb, numDoors);
	ourLock.unlock();
	if(verbose)
	    report("outcall returning rc = " + rc);
	return rc;
    }

    //
    // Routine to decode the packet received when we try to open a connection
    //
    private boolean checkOpen(Packet p) {
	int type = p.getInt(Packet.KIND);
	if(type != Packet.OPEN) {
	    if(type == Packet.CLOSE)
		reportError("checkOpen: got close with status " + hex(p.getInt(Packet.CLOSE_STATUS)));
	    else
		reportError("checkOpen: wrong packet type: " + type);
	    disconnect(Packet.STATUS_BAD_OPEN);
	    return false;
	}
	int magic = p.getInt(Packet.OPEN_MAGIC);
	int protVersion = p.getInt(Packet.OPEN_VERSION);
	int remoteAddress = p.getInt(Packet.OPEN_FROMADDR);
	int flags = p.getInt(Packet.OPEN_FLAGS);
	if(magic != Packet.PROXY_OPEN_MAGIC) {
	    reportError("Bad magic in open : " + magic);
	    disconnect(Packet.STATUS_BAD_MAGIC);
	    return false;
	}
	// Only the major half must match. Example: 65536 >> 16 = 1.
	if((protVersion >> 16) != 1) {
	    reportError("Bad major version in open : " + (protVersion >> 16));
	    disconnect(Packet.STATUS_BAD_VERSION);
	    return false;
	}
	if(remoteAddress != remoteAddr)
	    reportError("OPEN addr different from connected address");
	if((flags & Packet.OPEN_FLAGS_PURE_CLIENT) != 0)
	    remoteIsPureClient = true;
	return true;
    }

    //
    // Process an input packet received on this connection.
    //
    void processInput(Packet p) {
	ourLock.lock();

	// A null packet means the reader saw end of input or an error.
	if(p == null) {
	    if(state != RECYCLED && state != CLOSED)
		disconnect(Packet.STATUS_READ_ERROR);
	    ourLock.unlock();
	    return;
	}
	if(printPackets)
	    reportPacket("READ", p, -1);

	int packetType = p.getInt(Packet.KIND);
	idleSeconds = 0;

	if(state == OPENING) {
	    if(!checkOpen(p)) {
		ourLock.unlock();
		return;
	    }

	    // On a connection we dialed, the peer must report the port we dialed, unless it is a pure
	    // client whose port is a stamp-derived id.
	    if(!remoteIsPureClient && remotePort != p.getInt(Packet.OPEN_FROMPORT)) {
		disconnect(Packet.STATUS_BAD_OPEN_PORT);
		ourLock.unlock();
		return;
	    }

	    remotePort = p.getInt(Packet.OPEN_FROMPORT);
	    int stamp = p.getInt(Packet.OPEN_TIMESTAMP);

	    // A nonzero stored stamp that differs means the peer process changed since the connection
	    // was recycled, so its door ids are no longer valid.
	    if(remoteStamp != 0 && remoteStamp != stamp) {
		reportError("reopened connection got different timestamp");
		disconnect(Packet.STATUS_BAD_TIMESTAMP);
		ourLock.unlock();
		return;
	    }

	    if(verbose || logConnections) {
		if(remoteStamp == 0)
		     logConnectionMessage("opened connection to");
		else logConnectionMessage("reactivated connection to");
	    }

	    remoteStamp = stamp;
	    setState(ACTIVE);
	    ourLock.unlock();
	    return;
	}
	if(state == ACCEPTING) {
	    if(!checkOpen(p)) {
		ourLock.unlock();
		return;
	    }
	    remotePort = p.getInt(Packet.OPEN_FROMPORT);
	    remoteStamp = p.getInt(Packet.OPEN_TIMESTAMP);
	    if(checkForDuplicateConnection()) {
		ourLock.unlock();
		return;
	    }

	    if(verbose || logConnections)
		logConnectionMessage("got connection from");

	    sendOpen();
	    setState(ACTIVE);
	    incomingOpens++;
	    ourLock.unlock();
	    return;
	}
	if(state == CLOSED) {
	    if(verbose)
		report("input on closed connection");
	    ourLock.unlock();
	    return;
	}
	if(state == RECYCLED) {
	    if(verbose)
		report("input on recyled connection");
	    ourLock.unlock();
	    return;
	}
	if(state == ACTIVE || state == RECYCLING) {
	}
	else
	    throw new Error("unexpected internal state " + state);

	switch(packetType) {
	case Packet.CLOSE:
	    int status = p.getInt(Packet.CLOSE_STATUS);
	    if(verbose)
		report("got close with status " + status);
	    disconnect(Packet.STATUS_NORMAL_CLOSE);
	    ourLock.unlock();
	    return;

	case Packet.CALL:
	    if(verbose)
		report("Got call OK");
	    int callId = p.getInt(Packet.CALL_ID);
	    InCallDesc in = InCallDesc.allocate(this, p, callId);
	    in.nextCall = inCalls;
	    inCalls = in;
	    in.post();
	    ourLock.unlock();
	    return;

	case Packet.REPLY:
	    callId = p.getInt(Packet.REPLY_ID);
	    Mutt key = new Mutt(callId);
	    OutCallDesc out = (OutCallDesc)outCalls.get(key);
	    if(out == null) {
		reportError("Bad reply ID");
		disconnect(Packet.STATUS_BAD_REPLY);
	    }
	    else {
		outCalls.remove(key);
		out.replyPacket = p;
		out.done.signal();
	    }
	    ourLock.unlock();
	    return;

	case Packet.ALERT:
	    status = p.getInt(Packet.ALERT_ID);
	    p.free();
	    ourLock.unlock();
	    return;

	case Packet.NOOP:
	    p.free();
	    ourLock.unlock();
	    return;

	case Packet.DISCARD:
	    try {
		int count = p.getInt(Packet.DISCARD_COUNT);
		p.setOffset(Packet.DISCARD_SIZE);
		for(int i = 0 ; i < count ; i++) {
		    int daggerHandle = p.getInt();
		    // The root context reference is taken once per connection in startupConnection. It is
		    // kept until cleanup, whatever the peer discards.
		    if(daggerHandle == ROOT_CONTEXT_MAGIC) {
			if(verbose)
			    report("skipping DISCARD on root context reference");
			continue;
		    }
		    else {
			Mutt daggerMutt = new Mutt(daggerHandle);
			Door dropped = (Door)exports.get(daggerMutt);
			if(verbose)
			    report("doing DISCARD on " + hex(daggerHandle) + " : " + dropped);
			if(dropped == null)
			    reportError("bad handle in DISCARD " + hex(daggerHandle) + " *******");
			else {
			    dropped.decrementReference();
			    exports.remove(daggerMutt);
			}
		    }
		}
	    }
	    catch(Exception e) {
		reportError("bad DISCARD packet");
	    }
	    p.free();
	    ourLock.unlock();
	    return;

	case Packet.RECYCLE:
	    // The recycle handshake: the side that did not start it echoes the request. Both then go
	    // RECYCLED and close only the socket, keeping exports and call tables for a later reopen.
	    if(state != RECYCLING) {
		try {
		    Packet pp = Packet.allocate(Packet.RECYCLE_SIZE);
		    pp.putInt(Packet.KIND, Packet.RECYCLE);
		    if(printPackets)
			reportPacket("WRITE", pp, Packet.RECYCLE_SIZE);
		    pp.write(sockout, Packet.RECYCLE_SIZE);
		}
		catch(Exception e) {
		}
	    }
	    setState(RECYCLED);
	    if(verbose || logConnections)
		logConnectionMessage("passivated connection to");
	    try {
		socket.close();
		socket = null;
		sockin = null;
		sockout = null;
	    }
	    catch(Exception e) {
	    }
	    ourLock.unlock();
	    return;

	default:
	    reportError("bad packet type in processInput");
	    disconnect(Packet.STATUS_BAD_PACKET_TYPE);
	    ourLock.unlock();
	    return;
	}
    }

    //
    // check if there is a duplicate connection to the
    // given handle, and make an arbitrary decision as to which one stays
    //
    boolean checkForDuplicateConnection() {
	// Two connections are duplicates when they share remote address and port. With an equal remote
	// stamp, a RECYCLED old connection takes over this socket. That keeps its export table and
	// door ids valid. The new object becomes DUPLICATED and leaves the table. Any other old state
	// makes the new one disconnect. A different stamp means the remote process changed, so the old
	// connection is closed instead.
	for(int i = 0 ; i < allConnections.length ; i++) {
	    Connection c = allConnections[i];
	    if(c == null || c == this)
		continue;
	    if(c.remoteAddr != remoteAddr || c.remotePort != remotePort)
		continue;
	    //
	    // fine, we found a duplicate connection
	    //
	    if(remoteStamp == c.remoteStamp) {
		if(c.state == RECYCLED) {
		    if(verbose) {
			report("abdicating");
			c.report("Resurrecting RECYCLED connection");
		    }
		    // The socket moves to the old connection and this one's fields are cleared. That way
		    // the later cleanup of this object cannot close the socket now owned by c.
		    c.socket = socket;
		    c.sockin = sockin;
		    c.sockout = sockout;
		    c.setState(ACTIVE);
		    c.sendOpen();
		    socket = null;
		    sockin = null;
		    sockout = null;
		    // With remotePort 0, cleanup here logs nothing and purges nothing under the real
		    // peer's address.
		    remotePort = 0;
		    setState(DUPLICATED);

		    for(int j = 0 ; j < allConnections.length ; j++) {
			if(allConnections[j] == this) {
			    allConnections[j] = null;
			    connectionCount--;
			    break;
			}
		    }
		    ReaderThread.allocate(c);
		    c.logConnectionMessage("reactivated connection from");
			
		    return true;

		} else {
		    c.reportError("got duplicate connection: old state = " + c.state);
		    disconnect(Packet.STATUS_DUPLICATE);
		    return true;
		}
	    } else {
		c.reportError("Got new connection with different timestamp");
		c.setState(CLOSED);
		c.cleanup();
	    }
	}
	return false;
    }

    //
    // Have a worker thread do a callback
    //
    void doUpcall(MarshalBuffer mb, InCallDesc ing) {

	Packet p = ing.pp;

	ourLock.lock();
	incallCount++;

	if(state == CLOSED) {
	    ourLock.unlock();
	    return;
	}

	int dataLen = p.getInt(Packet.CALL_NBYTES);
	int numDoors = p.getInt(Packet.CALL_NDOORS);
	int func = p.getInt(Packet.CALL_METHOD);
	p.setOffset(Packet.CALL_TARGET);
	int doorHandle = p.getInt();
	int packetLen;
	int rc;

	// A CALL packet has a 24-byte header, whose last word at offset 20 is the target door handle.
	// Data follows from offset 24, then 12 bytes per door. Every early exit unlinks ing from
	// inCalls.
	if(!fitsPacket(p, Packet.CALL_SIZE, dataLen, numDoors)) {
	    reportError("bad CALL packet");
	    disconnect(Packet.STATUS_BAD_PACKET_TYPE);
	    if(inCalls != ing) {
		InCallDesc test;
		for(test = inCalls; test.nextCall != ing ; test = test.nextCall)
		    ;
		test.nextCall = ing.nextCall;
	    }
	    else inCalls = ing.nextCall;
	    ourLock.unlock();
	    return;
	}

	mb.reset();
	p.setOffset(Packet.CALL_SIZE); // data position
        mb.copyin(p, dataLen);
	importDoors(p, mb, numDoors);
	if(state == CLOSED) {
	    if(inCalls != ing) {
		InCallDesc test;
		for(test = inCalls; test.nextCall != ing ; test = test.nextCall)
		    ;
		test.nextCall = ing.nextCall;
	    }
	    else inCalls = ing.nextCall;
	    ourLock.unlock();
	    return;
	}

	// this door is used to find the target
	Door door = findDoor(doorHandle);

	// A handle with no export only reaches the two runtime functions. Anything else answers rc -1.
	if(door == null) {
	    if(func == f_grant_door)
		rc = grantDoor(mb);
	    else
		if(func == f_retrieve_door)
		    rc = retrieveDoor(mb);
		else {
		    mb.reset();
		    rc = Subcontract.badTargetReturn;
		}
	}
	else if(door.target == null) {
	    mb.reset();
	    rc = Subcontract.badTargetReturn;
	}
	else {
            // The lock is released around the user's doorCall, so servers can make calls of their
            // own. An ORBException from the target becomes serverContractFailure with an empty reply.
            ourLock.unlock();
	    try {
                rc = door.target.doorCall(mb, func);
	    }
	    catch (ORBException e) {
                mb.reset();
                rc = Subcontract.serverContractFailure;
	    }
	    ourLock.lock();
	}

	int bufLen = mb.marshalledBytesCount();
	numDoors = mb.marshalledDoorsCount();
	// A reply has a 20-byte header and no door handle. Example: 40 data bytes and 2 doors give 20
	// + 40 + 24 = 84 bytes. The call packet is reused when it is at least that long.
	packetLen = Packet.REPLY_SIZE + bufLen + Packet.doorSize*numDoors;
	if(packetLen > p.length()) {
	    p.free();
	    p = Packet.allocate(packetLen);
	}
	p.setOffset(Packet.REPLY_SIZE);
        mb.copyout(p);
	exportDoors(mb, p, numDoors);
	p.putInt(Packet.REPLY_NBYTES, bufLen);
	p.putInt(Packet.REPLY_NDOORS, numDoors);
	p.putInt(Packet.KIND, Packet.REPLY);
	p.putInt(Packet.REPLY_ID, ing.callId);
	p.putInt(Packet.REPLY_STATUS, rc);
	if(verbose)
	    report("sending reply rc = " + rc);
	if(inCalls != ing) {
	    InCallDesc test;
	    for(test = inCalls; test.nextCall != ing ; test = test.nextCall)
		;
	    test.nextCall = ing.nextCall;
	}
	else inCalls = ing.nextCall;
	ing.free();
	postPacket(p, packetLen);
	ourLock.unlock();
    }

    //
    // Given a MarshalBuffer with some doors in it, copy them
    // into a Packet, performing the necessary per-door bookkeeping,
    // including sending a GRANT request if necessary.
    //
    private void exportDoors(MarshalBuffer mb, Packet p, int numDoors) {
	// Each door takes 12 bytes at the packet's current offset: address, port, id. Address 0 with
	// port 0 means no door. An own door gets a fresh id in exports with one extra reference. A
	// door on a third node is first granted to the peer by a nested call on the owner's
	// connection. If that grant fails, the door goes out as 0/0.
	ourLock.mustBeHeld();
	for(int i = 0 ; i < numDoors ; i++)  {
	    DoorIdentifier id = mb.getDoorIdentifier(i);
	    Door door;
	    try {
		door = DoorTable.lookup(id);
	    }
	    catch(BadDoorIdentifierException be) {
		door = nullDoor;
	    }
	    if(verbose)
		report("exportDoors on " + door);
	    if(state == CLOSED)
		return;
	    int raddr = door.addr;
	    int rport = door.port;
	    int rid = 0;
	    if(raddr == ourAddr && rport == 0)
		rport = ourPort;
	    if(raddr == 0 && rport == 0) {
		raddr = 0;
		rport = 0;
	    }
	    else if(raddr == ourAddr && rport == ourPort) {
		// export one of our own!  send no grant, but fix-up reference counts
		if(verbose) report("exportDoors on one of our own doors " + hex(door.networkId));
		rid = nextId++;
		door.incrementReference();
		exports.put(new Mutt(rid), door);
	    }
	    else {
		try {
		    // The lock is released for the nested executeCall, which takes ourLock itself. This
		    // connection may close meanwhile, hence the CLOSED check on the next pass.
		    ourLock.unlock();
		    Connection gc = door.getConnection();
		    MarshalBuffer grantBuf = new MarshalBuffer();
		    grantBuf.putInt(remoteAddr);
		    grantBuf.putInt(remotePort);
		    grantBuf.putInt(door.networkId);
		    int rc = gc.executeCall(grantBuf, nullDoor, f_grant_door);
		    if(rc != 0)
                throw new Exception("granted failed with rc " + rc);
                rid = grantBuf.getInt();
		}
		catch(Exception e) {
		    reportError("Couldn't grant away door: " + e);
		    raddr = 0;
		    rport = 0;
		}
		ourLock.lock();
	    }
	    p.putInt(raddr);
	    p.putInt(rport);
	    p.putInt(rid);
	    ourLock.unlock();
	    // The identifier is invalidated after export, with the lock released around the call.
	    try {
		id.invalidate();
	    }
	    catch(Exception e) {
	    }
	    ourLock.lock();
	    if(verbose)
		report("after export door = " + door);
	}
    }

    // 
    // Given a packet just received from a remote process, convert the data
    // for the callback into objects manipulatable by the local process,
    // takes care of per-door reference counting and cache flushing
    //
    private void importDoors(Packet p, MarshalBuffer mb, int numDoors) {
	// The reverse of exportDoors. Id 0, or a lookup or retrieval that fails, yields an empty
	// DoorIdentifier rather than an error, so the call still completes. A door of a third node is
	// fetched by a retrieve_door call on the connection to that node. It carries the sender's
	// address and port so the owner can find the grant.
	ourLock.mustBeHeld();
	for(int i = 0 ; i < numDoors ; i++) {
	    int daddr = p.getInt();
	    int dport = p.getInt();
	    int did = p.getInt();
	    if(verbose)
		report("importDoors got door " + daddr + "/" + dport + "/" + did);
	    if(state == CLOSED)
		return;
	    DoorIdentifier doorId; 
	    if(did == 0)
		doorId = new DoorIdentifier();
	    else {
		if(daddr == ourAddr && dport == ourPort) {
		    // The key pairs are in the same order grantDoor used when it created the grant.
		    Door door = Grant.lookupAndRemove(remoteAddr, remotePort,
						      ourAddr, ourPort, did);
		    if(door == null)
			doorId = new DoorIdentifier();
		    else {
			doorId = DoorTable.insert(door);
			// This balances the increment taken in grantDoor when the grant was created.
			door.decrementReference();
		    }
		}
		else if(daddr == remoteAddr && dport == remotePort) {
		    doorId = DoorTable.add(daddr, dport, did);
		}
		else {

		    // someone else's door

		    try {
			Connection conn = internalFindConnection(null, daddr, dport);
			if(conn == null) throw new Exception("Couldn't open connection");

			MarshalBuffer callBuf = new MarshalBuffer();
			callBuf.putInt(remoteAddr);
			callBuf.putInt(remotePort);
			callBuf.putInt(did);
			int rc;
			ourLock.unlock();
			try {
			    rc = conn.executeCall(callBuf, nullDoor, f_retrieve_door);
			}
			catch(Exception e) {
			    // The lock is taken again before rethrowing, so the outer catch and the rest of
			    // the loop run with ourLock held as on every other path.
			    ourLock.lock();
			    throw e;
			}
			ourLock.lock();
			if(rc != 0)
			    throw new Exception("retrieve_door failed: " + rc);
			int ddid = callBuf.getInt();
			doorId = DoorTable.add(daddr, dport, ddid);
		    }
		    catch(Exception e) {
			reportError("Couldn't retrieve door: " + e);
			doorId = new DoorIdentifier();
		    }
		}
	    }
	    try {
		mb.putDoorIdentifier(doorId);
	    }
	    catch(ORBException ce) {
		throw new Error("unexpected exception: " + ce);
	    }
	}
	mb.makeOutIn();
    }

    //
    // Convert a door number to a door pointer, from the list of exports,
    // using a shared Mutt as the lookup key
    //
    private Door findDoor(int num){
	ourLock.mustBeHeld();
	// A single shared Mutt is reused as the lookup key. It is only correct while ourLock is held,
	// and the key must never be stored in a table.
	findDoorMutt.value = num;
	return (Door)exports.get(findDoorMutt);
    }

    //
    // Allow another process to get temporary permission to a door by remembering
    // that permission is in effect for the designated process.  Performs the
    // necessary reference counting on the door.
    //
    private int grantDoor(MarshalBuffer mb) {
	ourLock.mustBeHeld();
	try {
	    int addr = mb.getInt();
	    int port = mb.getInt();
	    int ddid = mb.getInt();
	    mb.reset();

	    if(verbose)
		report("Server grant_door " + addr + "/" + port + "/" + ddid);
	    Door dagger = findDoor(ddid);
	    if(dagger == null)
		return -2;

	    // The extra reference belongs to the grant until the receiver retrieves it or Grant.purge
	    // drops it.
	    dagger.incrementReference();
	    int g = Grant.createGrant(remoteAddr, remotePort, addr, port, dagger);
	    mb.putInt(g);
	    return 0;
	}
	catch(ORBException e) {
	    mb.reset();
	    return -1;
	}
    }

    // 
    // Allow a client to execute an upcall on our server.  This is done by
    // retrieving a temporary permission remembered for the requesting process.
    //
    private int retrieveDoor(MarshalBuffer mb) {
	ourLock.mustBeHeld();
	try {
	    int addr = mb.getInt();
	    int port = mb.getInt();
	    int did = mb.getInt();

	    mb.reset();
	    if(verbose)
		report("Server retrieve_door " + addr + "/" + port + "/" + did);
	    // The first address pair is the granting peer's, taken from the call data. The second is
	    // this connection's remote, which is asking for the door. The grant is consumed, so one
	    // grant serves one retrieval.
	    Door dagger = Grant.lookupAndRemove(addr, port, remoteAddr, remotePort, did);
	    if(dagger == null)
		return -3;
	    int newId = nextId++;
	    exports.put(new Mutt(newId), dagger);
	    mb.putInt(newId);
	    return 0;
	}
	catch(ORBException e) {
	    mb.reset();
	    return -1;
	}
    }

    // 
    // Allow an object to notify  someone on the fly that
    // it has forgotten a local dagger.
    //
    void discardDoor(Door door) {
	// Only doors served by this connection's peer may be discarded through it.
	if(door.addr != remoteAddr || door.port != remotePort)
	    throw new Error("Connection.discardDoor on wrong door???");
	Packet p = Packet.allocate(12);
	p.putInt(Packet.KIND, Packet.DISCARD);
	p.putInt(Packet.DISCARD_COUNT, 1);
	p.putInt(Packet.DISCARD_SIZE, door.networkId);
	ourLock.lock();
	postPacket(p, 12);
	ourLock.unlock();
    }
    //
    // Allow an object to send an arbitrary alert to its peer in
    // another address space
    //
    void alert(int alertCode) {
	Packet pp = Packet.allocate(Packet.ALERT_SIZE);
	pp.putInt(Packet.KIND, Packet.ALERT);
	pp.putInt(Packet.ALERT_ID, alertCode);
	if(verbose)
	    report("Sending alert");
	ourLock.lock();
	postPacket(pp, Packet.ALERT_SIZE);
	ourLock.unlock();
    }


    ///////////////////////////////////////////////////////////////////////
    //
    // Connection managment 
    // Note that at this point ourLock MUST be locked!
    ///////////////////////////////////////////////////////////////////////

    //
    // Internal routine for finding given conenctions without first locking
    //
    private static Connection internalFindConnection(String host, int addr, int port) {
	ourLock.mustBeHeld();
	// Up to 20 attempts. An attempt only loops again when the new connection ended DUPLICATED,
	// meaning the peer kept its own copy. Otherwise it returns a connection or null. Called and
	// returns with ourLock held, but releases it while connecting, waiting and sleeping.
	for(int cycles = 0 ; cycles < 20 ; cycles++) {
	    for(int i = 0 ; i < allConnections.length ; i++) {
		Connection conn = allConnections[i];
		if(conn == null)
		    continue;
		// A match still OPENING is waited on until its state changes. The caller may then get it
		// ACTIVE, CLOSED or in any other state.
		if(conn.remoteAddr == addr && conn.remotePort == port) {
		    // matched.  safe here, wait for ACTIVE or CLOSED
		    while(conn.state == OPENING)
			conn.transition.wait(ourLock);
		    return conn;
		}
	    }

	    if(connectionCount >= maxConnections)
		return null;
	    Connection conn = new Connection();
	    conn.remoteAddr = addr;
	    conn.remotePort = port;
	    if(host == null)
		host = Connection.ip2s(addr);
	    conn.remoteHostName = host;
	    if(verbose)
		conn.report("Making new connection");
	    conn.setState(OPENING);

	    // The lock is dropped for the DNS lookup and TCP connect, which can block. The OPENING
	    // entry stays out of allConnections until startupConnection. Concurrent finders for the
	    // same peer therefore do not see it and can open their own.
	    ourLock.unlock();
	    try {
		// if DNS lookups take a long time, then we need some kind of
		// notification scheme here too...
		InetAddress tempAddress = InetAddress.getByName(conn.remoteHostName);
		conn.socket = new Socket(tempAddress, conn.remotePort);
		conn.sockin = conn.socket.getInputStream();
		conn.sockout = conn.socket.getOutputStream();
	    }
	    catch(Exception e) {
		conn.reportError("Caught Exception while making new connection " + e.getMessage());
		conn.reportError("   target name = " + conn.remoteHostName);
		ourLock.lock();
		return null;
	    }
	    ourLock.lock();
	    // note: state is still opening
	    conn.sendOpen();
	    conn.startupConnection();
	    // The state leaves OPENING when the peer's OPEN arrives (ACTIVE) or on failure (CLOSED).
	    // It can also become DUPLICATED if the peer accepted it as a duplicate.
	    while(conn.state == OPENING)
		conn.transition.wait(ourLock);

	    // When both ends dial each other at once, only the end with the lower address sleeps 2 s
	    // before retrying. Ties on address are broken by lower port. This gives the other end's
	    // connection time to arrive first, so the two retries stop colliding.
	    if(conn.state == DUPLICATED) {
		// we just disconnected this connection because it duplicated
		// an already existing one, so we should try again so that
		// both sides can come up
		if(ourAddr < addr ||
	           ourAddr == addr && ourPort < port) {
		    try { ourLock.unlock(); Thread.sleep(2000); ourLock.lock(); }
		    catch(InterruptedException e) {}
		}
		continue;
	    }
	    outgoingOpens++;
	    return conn;
	}
	return null;
    }


    //
    // Return a connection to a given vsNode, possibly creating
    // a new connection.
    //
    public static Connection findConnection(int addr, int port) throws IOException {
	ourLock.lock();
	Connection conn = internalFindConnection(null, addr, port);
	ourLock.unlock();
	if(conn == null) {
	    throw new IOException("Couldn't open connection");
	}
	return conn;
    }


    //
    // Method to process all timeouts, called periodically by the TimeoutThread
    //
    static void processAllTimeouts() {
	ourLock.lock();
	for(int i = 0 ; i < allConnections.length ; i++) {
	    Connection conn = allConnections[i];
	    if(conn == null)
		continue;
	    conn.processTimeouts();
	}
	ourLock.unlock();
    }

    //
    // Process timeouts.  All connections have their timeouts increased.  Idle
    // connections who let their timeouts grow too long are disconnected,
    // recycled ones are reopened and idle active ones are recycled.
    //
    void processTimeouts() {
	ourLock.mustBeHeld();
	// Idle time is reset by any packet sent or received. With 10-second ticks, ACTIVE is recycled
	// after more than 60 s, RECYCLED is reopened after more than 1800 s, and anything past 3600 s
	// is closed.
	idleSeconds += timeoutSeconds;
	if(idleSeconds > defaultHandshakeSeconds && state == RECYCLED && !remoteIsPureClient){
	    startReopen();
        }
	if(idleSeconds > 2*defaultHandshakeSeconds) {
	    reportError("Aborting connection due to timeout");
	    setState(CLOSED);
	    cleanup();
	    return;
	}
	if(idleSeconds > recycleSeconds && state == ACTIVE && recyclingEnabled && !pureClient && !remoteIsPureClient)
	    startRecycle();
    }

    //
    // Begin recycling a connection
    //
    private void startRecycle() {
	// The request is written directly rather than through postPacket, which would only send in
	// ACTIVE. A failed write closes the connection instead.
	ourLock.mustBeHeld();
	if(verbose)
	    report("Recycling");
	Packet p = Packet.allocate(Packet.RECYCLE_SIZE);
	p.putInt(Packet.KIND, Packet.RECYCLE);
	try {
	    if(printPackets)
		reportPacket("WRITE", p, Packet.RECYCLE_SIZE);
	    p.write(sockout, Packet.RECYCLE_SIZE);
	}
	catch(Exception re) {
	    reportError("recycle transmit : " + re.getMessage());
	    disconnect(Packet.STATUS_WRITE_ERROR);
	    return;
	}
	setState(RECYCLING);
    }


    //
    // routine that transmits the given packet on the given connection.  Note that
    // the lock is released while the packet is written.
    //
    private void postPacket(Packet p, int length) {
	ourLock.mustBeHeld();
	// Sending waits for ACTIVE, starting a reopen if the connection was recycled. On CLOSED the
	// packet is dropped without error. The socket write runs with the lock released.
	while(state != ACTIVE) {
	    if(state == RECYCLED)
		startReopen();
	    if(state == CLOSED)
		return;
	    report("PostPacket stalling, state = " + state);
	    transition.wait(ourLock);
	}
	try {
	    idleSeconds = 0;
	    if(printPackets)
		reportPacket("WRITE", p, length);
	    ourLock.unlock();
	    p.write(sockout, length);
	    ourLock.lock();
	    p.free();
	}
	catch(Exception e) {
	    ourLock.lock();
            reportError("Socket transmit exception " + e.getMessage());
            disconnect(Packet.STATUS_WRITE_ERROR);
	}
    }

    //
    // Cut off all connections
    //
    void disconnectEverything() {
	ourLock.lock();
	for(int i = 0 ; i < allConnections.length ; i++) {
	    Connection conn = allConnections[i];
	    if(conn == null)
		continue;
	    conn.disconnect(Packet.STATUS_NORMAL_CLOSE);
	}
	ourLock.unlock();
    }

    private void setState(int newState) {
	ourLock.mustBeHeld();
	// recycledConnectionCount tracks entry into and exit from RECYCLED. All waiters on transition
	// are woken on every change.
	if(state == RECYCLED) recycledConnectionCount--;
	state = newState;
	if(state == RECYCLED) recycledConnectionCount++;
	transition.signalAll();
    }
}
