/*
 * Status servant whose state is static and shared by every instance: the first constructor starts
 * a background refresher and builds an initial snapshot, and each call bumps a counter and returns
 * the latest snapshot.
 */
package sunw.door.test;

import sunw.door.Orb;
import sunw.door.TabularSupport;
import sunw.door.tabular.Info;
import sunw.door.tabular.ServerServant;

public class StatusImpl implements ServerServant {

    private static int calls;
    private static Info[] info;
    private static Thread th;

    public StatusImpl() {
	if (th == null) {
	    th = new StatusImplThread();
	    th.start();
	    update();
	}
    }

    public Info[] getTabularInfo(boolean reset) {
	synchronized (StatusImpl.class) {
	    calls++;
	    return info;
	}
    }

    /**
     * Static synchronized, so it holds the same StatusImpl.class lock as getTabularInfo, and
     * counter increments never interleave with snapshot rebuilds.
     */
    synchronized static void update() {
	TabularSupport infoSupport = new TabularSupport(true);
	infoSupport.graphDeltas("calls", calls);
	infoSupport.graphDeltas("connection opens", Orb.totalConnectionOpens());
	info = infoSupport.list();
    }

    public static int getCalls() { return calls; }
}
