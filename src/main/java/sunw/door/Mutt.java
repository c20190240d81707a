package sunw.door;

/**
 * Object identity wrapper (for hashtables).
 *
 * Using tables to keep counts of things using these things
 * requires unique representatives. Since when the same thing
 * comes in across the wire it doesn't carry the same address...
 */

class Mutt {

    int value;

    Mutt(int value) {
	this.value = value;
    }

    /**
     * Equality and hash use only value, so two separately received Mutts with the same int act as
     * the same hashtable key.
     */
    public boolean equals(Object o) {
	if (o == null || !(o instanceof Mutt))
	    return false;
	if (this.value != ((Mutt)o).value) 
	    return false;
	return true;
    }

    public int hashCode() {
	return value;
    }
}
