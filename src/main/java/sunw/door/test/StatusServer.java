/*
 * Starts the status service. It raises the finalizer thread's priority if it can find that thread,
 * then initializes the ORB on port 6500. It wraps a StatusImpl in a skeleton and binds it as
 * services/Status, the name and port the pingers look up. The reporting threads start only after
 * the bind succeeds.
 */
package sunw.door.test;

import sunw.door.Naming;
import sunw.door.Orb;
import sunw.door.SingletonServer;
import sunw.door.tabular.ServerRef;
import sunw.door.tabular.ServerSkeleton;

class StatusServer {

    public static void main(String[] arguments) {
	try {
	    boolean setFinalizerPriority = true;
	    if (setFinalizerPriority) {
		ThreadGroup root = Thread.currentThread().getThreadGroup().getParent();
		// enumerate may fill fewer slots than the array holds, hence the null check; any failure
		// in this search is ignored.
		Thread threads[] = new Thread[root.activeCount()];
		root.enumerate(threads);
		set:
		for (int index = 0; index < threads.length; index++) {
		    if (threads[index] != null) {
			Thread thread = threads[index];
			String name = thread.getName();
			if (name.indexOf("Finalizer") >= 0) {
			    int priority = root.getMaxPriority() - 2;
			    thread.setPriority(priority);
			    System.err.println("Set finalizer thread priority to " + priority);
			    break set;
			}
		    }
		}
	    }
	}
	catch (Exception e) {
	    /* ignore */
	}
	Orb.initialize(6500);
	StatusImpl statusImpl = new StatusImpl();		// new'ed class
	ServerRef server = ServerSkeleton
	    .createRef(new SingletonServer(), statusImpl);	// direct

	try {
	    Naming.rebind(Orb.getOurContext(), "services/Status", server);
	}
	catch (Exception e) {
	    System.err.println("Couldn't bind object in naming context: " + e);
	    e.printStackTrace();
	    return;
	}
	System.err.println("setup and bound Status server object OK");
	(new StatusReporter()).start();
	(new Collector()).start();
    }
}
