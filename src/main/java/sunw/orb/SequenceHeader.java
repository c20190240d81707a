/*
 * Holds an inclusive index range for a sequence and computes its length.
 */
package sunw.orb;

public class SequenceHeader {
    public int lowerBound;
    public int upperBound;

    public SequenceHeader(int l, int u)
    {
	lowerBound = l;
	upperBound = u;
    }

    public int length()
    {
	// Both bounds count, so 0..4 gives 5, and an upperBound of lowerBound - 1 gives 0.
	return upperBound - lowerBound + 1;
    }
}
