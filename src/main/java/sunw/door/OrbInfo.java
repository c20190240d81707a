/*
 * Builds the table returned for the exported "door-orb" object: host and port, a graph of active
 * (total minus passive) and passive connections, the server thread count, and hidden cumulative
 * opens and call totals, read from Connection and Orb at call time.
 */
package sunw.door;

import sunw.door.tabular.Info;
import sunw.door.tabular.ServerServant;

/**
 * Reports information about this ORB's connections, threads and calls.
 */

public class OrbInfo implements ServerServant {

    /** {@inheritDoc} */
    public Info[] getTabularInfo(boolean detailed) {
	TabularSupport t = new TabularSupport(detailed);
	t.show("Hostname", Connection.ourAddress.getHostName());
	t.show("Port", Connection.ourPort);
	int active = Orb.getConnectionCount();
	int passive = Orb.getPassiveConnectionCount();
	t.graph("Active connections", active - passive);
	t.graphToo("Passive connections", passive);
	t.show("Server threads", Orb.getServers());
	t.hide("Connection opens", Orb.totalConnectionOpens());
	t.hide("In calls", Orb.totalInCalls());
	t.hide("Out calls", Orb.totalOutCalls());
	return t.list();
    }
}
