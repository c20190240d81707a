package sunw.door;

import java.io.PrintStream;
import java.net.MalformedURLException;

import sunw.corba.NonexistentObjectException;
import sunw.corba.SystemException;
import sunw.door.naming.ContextRef;
import sunw.door.naming.Failure;
import sunw.door.tabular.ServerRef;
import sunw.door.tabular.ServerSkeleton;
import sunw.orb.RemoteObjectRef;

/**
 * The door ORB: connection setup, naming and statistics.
 */

public class Orb extends sunw.corba.Orb {

    /*
     * Whether initialize has already run.
     */

    private static boolean initialized;

    public static int getDefaultPort() {
	return 3344;
    }

    public static int getPort() {
	return Connection.getPort();
    }

    public synchronized static void initialize() {
	// Port 0 is passed straight through to Connection.initialize.
	initialize(0);
    }

    public synchronized static void initialize(int port) {
	// The flag and the synchronized modifier together make repeat or concurrent calls run the
	// setup only once; the flag is set before the export, so a failed bind is not retried.
	if (!initialized) {
	    Connection.initialize(port);
	    initialized = true;

	    /*
	     * Export our "door orb" object in the naming context
	     * at this machine. This is useful for extracting
	     * load & general information.
	     */

	    OrbInfo orb_info = new OrbInfo();
	    // Connection must be initialized first, because getOurContext returns
	    // Connection.rootContextRef.
	    ServerRef serverRef = ServerSkeleton.createRef(new SingletonServer(), orb_info);
	    try {
		// rebind rather than bind, so an existing "door-orb" entry is replaced; any failure is
		// only printed and does not undo initialization.
		Naming.rebind(getOurContext(), "door-orb", serverRef);
	    } catch (Exception e) {
		System.err.println("Couldn't bind door-orb object in " +
			"naming context: " + e);
	    }
	}
    }

    public static ContextRef getOurContext() {
	/*
	 * Ensure that we're initialized since initialize sets this up.
	 */
	Connection.initialize(0);	// allocate one if it doesn't
	return Connection.rootContextRef;
    }

    public static void publish(String name, RemoteObjectRef j) throws Failure {
	ContextRef ctx = getOurContext();
	try {
	    Naming.bind(ctx, name, j);
	} catch (SystemException se) {
	    // Only a naming Failure reaches the caller; a SystemException becomes an unchecked Error.
	    throw new Error("Unexpected internal exception: "+se);
	}
    }

    /** {@inheritDoc} */
    public void doResolve(String name, RemoteObjectRef j) throws MalformedURLException,
						       SystemException {
	if (!name.startsWith("idl:sunw.door://"))
	    throw new MalformedURLException("not \"idl:sunw.door://\"");
	String rest = name.substring(16);
	int slash = rest.indexOf('/');
	if (slash < 0)
	    throw new MalformedURLException("missing \"/\"");
	// Everything after the first slash, including further slashes, is the name: "a/b" in the
	// example.
	String final_name = rest.substring(slash+1);
	// The colon is searched only before the slash, so a colon inside the name is ignored; in the
	// example colon is 1, giving host "h" and port 4000, while "h/a" would use port 3344.
	int colon = rest.substring(0, slash).indexOf(':');
	String host;
	int port;
	if (colon < 0) {		// default port
	    host = rest.substring(0, slash);
	    port = getDefaultPort();
	} else {
	    host = rest.substring(0, colon);
	    try {
		port = Integer.parseInt(rest.substring(colon+1, slash));
	    } catch (NumberFormatException ne) {
		throw new MalformedURLException("bad port number");
	    }
	}
	ContextRef ctx = getContext(host, port);
	try {
	    Naming.resolve(j, ctx, final_name);
	} catch (Exception f) {
	    throw new NonexistentObjectException();
	}
    }

    public static ContextRef getContext(String hostname) throws SystemException {
	return getContext(hostname, getDefaultPort());
    }

    public static ContextRef getContext(String hostname, int port) throws SystemException {
	return Connection.getContext(hostname, port);
    }

    public static void disconnect(String hostname) {
	// This overload passes port 0, not getDefaultPort().
	Connection.disconnect(hostname, 0);
    }

    public static void disconnect(String hostname, int port) {
	Connection.disconnect(hostname, port);
    }

    public static void setErrorStream(PrintStream str) {
	Connection.err = str;
    }

    public static void logConnections(boolean value) {
	Connection.logConnections = value;
    }

    public static void setVerbose(boolean value) {
	Connection.verbose = value;
    }

    public static void printPackets(boolean value) {
	Connection.printPackets = value;
    }

    public static int getMaxServers() {
	return InCallDesc.getMaxWorkers();
    }

    public static void setMaxServers(int value) {
	InCallDesc.setMaxWorkers(value);
    }

    public static int getServers() {
	return InCallDesc.getWorkers();
    }

    public static int getMaxConnections() {
	return Connection.maxConnections;
    }

    public static void setMaxConnections(int max) {
	Connection.setMaxConnections(max);
    }

    public static int getConnectionCount() {
	return Connection.connectionCount;
    }

    public static int getPassiveConnectionCount() {
	return Connection.recycledConnectionCount;
    }

    public static void enableRecycling(boolean setting) {
	Connection.recyclingEnabled = setting;
    }

    public static int totalConnectionOpens() {
	return incomingConnectionOpens() + outgoingConnectionOpens();
    }

    public static int incomingConnectionOpens() {
	return Connection.incomingOpens;
    }

    public static int outgoingConnectionOpens() {
	return Connection.outgoingOpens;
    }

    public static int totalInCalls() {
	return Connection.incallCount;
    }

    public static int totalOutCalls() {
	return Connection.outcallCount;
    }

    public static boolean inDoorCall() {
	try {
	    // Only an upcall thread casts; any other thread fails and is not in a door call.
	    ((UpcallThread)Thread.currentThread()).getConnection();
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }

    public static int getCallerPort() {
	try {
	    // Any failure, including a non-upcall thread, yields 0 here and "???" in
	    // getCallerHostName.
	    return ((UpcallThread)Thread.currentThread()).getConnection().remotePort;
	} catch (Exception e) {
	    return 0;
	}
    }

    public static String getCallerHostName() {
	try {
	    return ((UpcallThread)Thread.currentThread()).getConnection().remoteHostName;
	} catch (Exception e) {
	    return "???";
	}
    }
}
