/*
 * Servant for one tagged target, each exported through its own SingletonServer. When the ORB
 * reports that no references remain, it logs this and asks its ControlImpl to discard the export
 * for its tag.
 */
package sunw.door.test;

import sunw.door.SingletonServer;
import sunw.door.Unreferenced;

public class TargetImpl implements TargetServant, Unreferenced {

    String tag;
    ControlImpl ci;

    public static TargetRef create(String tag, ControlImpl ci) {
	TargetImpl result = new TargetImpl(tag, ci);
	SingletonServer server = new SingletonServer();
	server.setUnreferencedHandler(result);
	return TargetSkeleton.createRef(server, result);
    }

    private TargetImpl(String tag, ControlImpl ci) {
	this.tag = tag;
	this.ci = ci;
	this.ci.report(this.tag + " created");
    }

    public void __unreferenced() {
	ci.report(tag + " unreferenced");
	ci.discardExport(tag);
    }

    public void ping() {
	ci.report("TargetImpl " + tag + " pinged");
    }
}
