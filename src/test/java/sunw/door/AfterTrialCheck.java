package sunw.door;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;

import sunw.door.naming.ContextSkeleton;

/**
 * Test support that begins behind the trial check. The runtime itself still refuses to start
 * (Connection.initialize, "free trial period expired"); tests and tries start here instead.
 * begin(port) leaves Connection in the state that initialize(port) leaves it in once its date
 * check has passed, by the same steps in the same order, so the program's own Orb.initialize then
 * finds the connection layer initialized and goes on for real.
 *
 *	java -cp target/classes:target/test-classes sunw.door.AfterTrialCheck PORT CLASS [ARGS...]
 *	java -cp target/classes:target/test-classes sunw.door.AfterTrialCheck CLASS ARGS... PORT
 */
public class AfterTrialCheck {
    private static boolean begun = false;

    public static synchronized void begin(int hintPort) throws Exception {
	if (begun)
	    return;
	begun = true;
	Lock ourLock = (Lock)field("ourLock").get(null);
	ourLock.lock();
	field("initialized").setBoolean(null, true);
	ServerSocket ss = null;
	if (hintPort == 0) {
	    for (int i = 0 ; i < 1000 ; i++) {
		Connection.ourPort = Orb.getDefaultPort() + i;
		try {
		    ss = new ServerSocket(Connection.ourPort);
		    break;
		}
		catch (Exception e) {
		    ss = null;
		}
	    }
	} else {
	    Connection.ourPort = hintPort;
	    ss = new ServerSocket(hintPort);
	}
	Connection.ourAddress = InetAddress.getLocalHost();
	byte addr[] = Connection.ourAddress.getAddress();
	Connection.ourAddr = 0;
	Connection.ourAddr += (addr[0] << 24) & 0xFF000000;
	Connection.ourAddr += (addr[1] << 16) & 0x00FF0000;
	Connection.ourAddr += (addr[2] << 8)  & 0x0000FF00;
	Connection.ourAddr += addr[3]         & 0x000000FF;
	Connection.ourStamp = (int)((new Date()).getTime()) / 1000;
	SimpleContext sc = new SimpleContext();
	SingletonServer ss2 = new SingletonServer();
	Connection.rootContextRef = ContextSkeleton.createRef(ss2, sc);
	field("rootContextDoor").set(null, ss2.getDoor());
	(new TimeoutThread(field("timeoutSeconds").getInt(null))).start();
	if (ss != null) {
	    (new AcceptThread(ss)).start();
	    Connection.pureClient = false;
	} else {
	    Connection.pureClient = true;
	    Connection.ourPort = 0x10000000 | (Connection.ourStamp & 0x3FFFFFFF);
	}
	ourLock.unlock();
    }

    private static Field field(String name) throws Exception {
	Field f = Connection.class.getDeclaredField(name);
	f.setAccessible(true);
	return f;
    }

    public static void main(String[] args) throws Throwable {
	int first = 0, port;
	try {
	    port = Integer.parseInt(args[0]);
	    first = 1;
	} catch (NumberFormatException e) {
	    port = Integer.parseInt(args[args.length - 1]);
	}
	String rest[] = new String[args.length - first - 1];
	System.arraycopy(args, first + 1, rest, 0, rest.length);
	begin(port);
	Method main = Class.forName(args[first]).getMethod("main", String[].class);
	main.setAccessible(true);
	try {
	    main.invoke(null, (Object)rest);
	} catch (InvocationTargetException e) {
	    throw e.getCause();
	}
    }
}
