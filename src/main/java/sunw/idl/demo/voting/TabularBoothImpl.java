/*
 * Extends the booth servant with a tabular view. getTabularInfo turns one report snapshot into
 * rows, and reinitialize reruns initialize, reporting an IOException as an UnknownException.
 */
package sunw.idl.demo.voting;

import java.io.IOException;

import sunw.corba.SystemException;
import sunw.corba.UnknownException;
import sunw.door.TabularSupport;
import sunw.door.tabular.Info;
import sunw.idl.demo.voting.Booth.Count;

class TabularBoothImpl extends BoothImpl 
    implements TabularBoothServant {

    // Reports the current count as tabular info.
    //
    public Info[] getTabularInfo(boolean detail) 
	throws SystemException {

	// A single report call means every row, including the voter total, comes from the same count.
	Count count = report();
	TabularSupport support = new TabularSupport(detail);

	support.graph("In favor", count.favoring);
	support.graphToo("Opposed", count.opposing);
	support.graphToo("Abstentions", count.abstaining);
	// Sum of the three tallies: 5 in favor, 3 opposed and 2 abstaining show 10 voters.
	support.show("Voters", 
		     count.favoring + count.opposing + count.abstaining);

	return support.list();
    }

    // Re-runs the booth initialization.
    //
    public void reinitialize() throws SystemException {
	try {
	    initialize();
	} catch (IOException x) {
	    throw new UnknownException(4, SystemException.CompletedNo);

	}
    }

    public TabularBoothImpl() {}
}
