/*
 * Wraps an int handle into DoorTable, with 0 meaning null. Its operations forward to DoorTable's
 * static methods, which map the identifier to its Door, and equality and hashing use only the int,
 * so identifiers work as Hashtable keys.
 */
package sunw.door;

public class DoorIdentifier {
    private int bits;

    public DoorIdentifier() {
	bits = 0;	// null
    }

    public DoorIdentifier( int x ) {
	bits = x;
    }

    public int value() {
	return bits;
    }

    public boolean isNull() {
	if( bits != 0 ) {
	    return false;
	}
	return true;
    }

    public void invalidate() throws BadDoorIdentifierException {
	DoorTable.invalidate( this );
    }

    public void revoke() throws BadDoorIdentifierException {
	DoorTable.revoke( this );
    }

    /**
     * Registers the same Door under a fresh identifier, adding one reference; this identifier
     * stays valid.
     */
    public DoorIdentifier duplicate() throws BadDoorIdentifierException {
	return DoorTable.insert( DoorTable.lookup( this ) );
    }

    public Object getTarget() throws BadDoorIdentifierException {
	return DoorTable.lookup( this ).getTarget();
    }
    
    public int hashCode() {
	return bits;
    }

    public boolean equals( Object that ) {
	if( ((DoorIdentifier)that).bits == bits ) {
	    return true;
	} else {
	    return false;
	}
    }
    
    public String toString() {
	return bits+"";
    }
}
