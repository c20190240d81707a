/*
 * Records a one-time grant of a Door from a granter endpoint to a grantee endpoint under a numeric
 * id. lookupAndRemove hands the door back only when the id exists and all endpoint values match,
 * removing the grant so it can be redeemed once; otherwise it logs to System.err and returns null.
 * purge drops every grant involving a given endpoint and releases one door reference for each.
 */
package sunw.door;

import java.util.Enumeration;
import java.util.Hashtable;

class Grant {

    static synchronized int createGrant( int granterAddr, int granterPort, 
					 int granteeAddr, int granteePort, Door d ) {
	// Ids come from a static counter starting at 99, so the first grant gets 99 and the next 100.
	int grantId = nextGrantId++;
	
	Grant g = new Grant();
	g.granterAddr = granterAddr;
	g.granterPort = granterPort;
	g.granteeAddr = granteeAddr;
	g.granteePort = granteePort;
	g.grantId = grantId;
	g.d = d;
	table.put( new Integer( grantId ), g );
	return grantId;
    }

    static synchronized Door lookupAndRemove( int granterAddr, int granterPort, 
					      int granteeAddr, int granteePort, 
					      int grantId ) {
	Integer grantIdKey = new Integer( grantId );
	Grant g = (Grant)table.get( grantIdKey );
	if( g == null ) {
	    System.err.println( "sun.door.Grant lookup failed on " + grantId );
	    return null;
	}

	if ( g.granterAddr != granterAddr ||
	     g.granterPort != granterPort ||
	     g.granteeAddr != granteeAddr ||
	     g.granteePort != granteePort ||
	     g.grantId != grantId ) {
	    System.err.println( "sun.door.Grant lookup failed, bogus key" );
	    return null;
	}

	// Removal happens only after every check passes, so a mismatched request leaves the grant in
	// place.
	table.remove( grantIdKey );
	return g.d;
    }

    static synchronized void purge( int yourAddr, int yourPort ) {
	Enumeration e = table.keys();
	int nRemoved = 0;
	while( e.hasMoreElements() ) {
	    Object key = e.nextElement();
	    Grant g = (Grant)table.get( key );
	    if( (g.granteeAddr == yourAddr && g.granteePort == yourPort) ||
		(g.granterAddr == yourAddr && g.granterPort == yourPort) ) {
		table.remove( key );
		// A purged grant will never be redeemed, so the reference it held on the door is released
		// here.
		g.d.decrementReference();
		nRemoved++;
		// The key enumeration restarts from the beginning after each removal, so the scan
		// continues over the updated table.
		e = table.keys();
	    }
	}
    }
    
    
    private static Hashtable table = new Hashtable();
    private static int nextGrantId = 99;	// skip initial numbers

    private int granterAddr; 
    private int granterPort;
    private int granteeAddr; 
    private int granteePort; 
    private int grantId;
    private Door d;
}
