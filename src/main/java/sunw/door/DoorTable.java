/*
 * Keeps a global table from DoorIdentifier to Door, with every method synchronized on the class.
 * Each identifier in the table holds one reference on its door, and invalidate removes the entry
 * and drops that reference.
 */
package sunw.door;

import java.util.Enumeration;
import java.util.Hashtable;

public  class DoorTable {
    /**
     * Any failure here, including a missing entry or a null key, becomes
     * BadDoorIdentifierException.
     */
    public static synchronized Door lookup( DoorIdentifier xdid ) throws BadDoorIdentifierException {
	try {
	    Door d;
	    d = (Door)doorsByDoorIdentifier.get( xdid );
	    if (d != null) {
		return d;
	    }
	} catch (Exception e) {
	    
	}
	throw new BadDoorIdentifierException();
    }		    

    /**
     * A remote door starts with two references, so invalidating this one identifier leaves the
     * count at 1, the point where decrementReference queues the door for the notifier.
     */
    public static synchronized DoorIdentifier add( int addr, int port, int netid ) {
	Door d = new Door();
	d.addr = addr;
	d.port = port;
	d.networkId = netid;

	DoorIdentifier xdid = new DoorIdentifier( nextDoorId );
	doorsByDoorIdentifier.put( xdid, d );
	d.incrementReference();
	d.incrementReference();
	nextDoorId++;

	return xdid;
    }

    /**
     * Uses two counter values: with the counter at 5, networkId is 5, the identifier is 6 and the
     * counter ends at 7. The local door starts with one reference.
     */
    public static synchronized DoorIdentifier createDoor( DoorTarget target ) {
	Door d = new Door( target );
	d.addr = Connection.getAddr();
	d.port = Connection.getPort();
	d.networkId = nextDoorId++;
	
	DoorIdentifier xdid = new DoorIdentifier( nextDoorId );
	doorsByDoorIdentifier.put( xdid, d );
	d.incrementReference();
	nextDoorId++;
	
	return xdid;
    }

    public static synchronized DoorIdentifier insert( Door d ) {
	DoorIdentifier xdid = new DoorIdentifier( nextDoorId );
	doorsByDoorIdentifier.put( xdid, d );
	d.incrementReference();
	nextDoorId++;

	return xdid;
    }

    /**
     * A missing identifier makes remove return null, and the resulting exception is reported as
     * BadDoorIdentifierException.
     */
    public static synchronized void invalidate( DoorIdentifier xdid ) throws BadDoorIdentifierException {
	try {
	    Door d = (Door)doorsByDoorIdentifier.remove( xdid );
	    d.decrementReference();
	} catch ( Exception ex ) {
	    throw new BadDoorIdentifierException();
	}
    }

    public static synchronized void revoke( DoorIdentifier xdid ) throws BadDoorIdentifierException {
	try {
	    System.err.print( "DoorTable::revoke not implemented yet\n" );
	    Door d = (Door)doorsByDoorIdentifier.remove( xdid );
	    d.decrementReference();
	    d.revoked = true;
	} catch ( Exception ex ) {
	    throw new BadDoorIdentifierException();
	}
    }

    static synchronized Enumeration elements() {
	return doorsByDoorIdentifier.elements();
    }

    /**
     * Marks each door at the given address and port as revoked and drops its entry without
     * changing reference counts, repeating full passes until one removes nothing.
     */
    static synchronized void purge( int yourAddr, int yourPort ) {
        int nRemoved;
        
        do {
	    nRemoved = 0;
	    for( Enumeration e = doorsByDoorIdentifier.keys(); e.hasMoreElements(); ) {
		Object key = e.nextElement();
		Door d = (Door)doorsByDoorIdentifier.get( key );
		if( d.addr == yourAddr && d.port == yourPort ) {
		    d.revoked = true;
		    doorsByDoorIdentifier.remove( key );
		    nRemoved++;
		}
	    }
        } while( nRemoved != 0 );
    }
    
    /**
     * Starting at 1 keeps every identifier handed out non-zero, since 0 is the null identifier.
     */
    private static int nextDoorId = 1;
    private static Hashtable doorsByDoorIdentifier = new Hashtable();

}
