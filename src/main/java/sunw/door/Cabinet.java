/*
 * Stores objects at integer indices in a contiguous range that can grow or shrink at either end,
 * like a double-ended array, with entries kept in a Hashtable keyed by Integer. The range is
 * lowerBound..upperBound inclusive and is empty whenever upperBound is below lowerBound.
 */
package sunw.door;

import java.util.Hashtable;

public class Cabinet {
    public Cabinet() {
	this( 0 );
    }
    /**
     * Starts empty with upper one below base: Cabinet(5) has lower 5, upper 4 and size 0, so a
     * first addh uses index 5 and a first addl uses index 4.
     */
    public Cabinet( int base ) {
	lowerBound = base;
	upperBound = base - 1;
    }

    public Object get( int x ) {
	if( x < lowerBound || x > upperBound ) {
	    throw new ArrayIndexOutOfBoundsException( "bounds error on Cabinet::get" );
	}
	Integer myX = new Integer( x );
	return data.get( myX );
    }

    public void put( int x, Object value ) {
	if( x < lowerBound || x > upperBound ) {
	    throw new ArrayIndexOutOfBoundsException( "bounds error on Cabinet::put" );
	}
	Integer myX = new Integer( x );
	data.put( myX, value );
    }

    public void addl( Object value ) {
	lowerBound--;
	Integer myX = new Integer( lowerBound );
	// A null value still widens the range but stores nothing, so get on that index returns null.
	if( value != null ) {
	    data.put( myX, value );
	}
    }

    public void addh( Object value ) {
	upperBound++;
	Integer myX = new Integer( upperBound );
	if( value != null ) {
	    data.put( myX, value );
	}
    }

    public Object reml() {
	if( upperBound < lowerBound ) {
	    throw new ArrayIndexOutOfBoundsException( "reml on empty Cabinet" );
	}
	Integer myX = new Integer( lowerBound );
	lowerBound++;
	return data.remove( myX );
    }

    public Object remh() {
	if( upperBound < lowerBound ) {
	    throw new ArrayIndexOutOfBoundsException( "remh on empty Cabinet" );
	}
	Integer myX = new Integer( upperBound );
	upperBound--;
	return data.remove( myX );
    }

    public int upper() {
	return upperBound;
    }

    public int lower() {
	return lowerBound;
    }

    public int size() {
	return upperBound - lowerBound + 1;
    }

    /**
     * The -1 initializer runs before the constructor body, which always replaces it with base - 1.
     */
    int upperBound = -1;
    int lowerBound;

    Hashtable data = new Hashtable();
}
