/*
 * Keeps a multiset of tag/value pairs in two parallel Vectors whose indexes stay aligned, since
 * put and remove always touch both at the same position. Lookups use a linear indexOf by equals,
 * so duplicate tags are allowed and get and remove act on the first match. Random picks come from
 * a fixed-seed Random, so the same call sequence repeats across runs.
 */
package sunw.door.test;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public class Bag {
    public synchronized int size() {
	return tags.size();
    }

    public synchronized Object get(Object tag) {
	int idx = tags.indexOf(tag);

	if (idx < 0)
	    return null;
	else
	    return values.elementAt(idx);
    }

    public synchronized Object getRandomTag() {
	int n = size();
	if (n == 0)
	    return null;
	// nextInt() may be negative, and so may the remainder; negating it keeps idx in 0..n-1 (for
	// example -7 % 5 = -2, which becomes 2).
	int idx = randomizer.nextInt() % n;
	if (idx < 0)
	    idx = -idx;
	return tags.elementAt(idx);
    }


    public synchronized Object getRandom() {
	int n = size();
	if (n == 0)
	    return null;
	int idx = randomizer.nextInt() % n;
	if (idx < 0)
	    idx = -idx;
	return values.elementAt(idx);
    }


    public synchronized void put(Object tag, Object val) {
	tags.addElement(tag);
	values.addElement(val);
    }

    public synchronized void put(Object both) {
	tags.addElement(both);
	values.addElement(both);
    }

    public synchronized boolean remove(Object tag) {
	int idx = tags.indexOf(tag);

	if (idx < 0)
	    return false;
	else {
	    tags.removeElementAt(idx);
	    values.removeElementAt(idx);
	    return true;
	}
    }

    public synchronized Enumeration getTags() {
	return tags.elements();
    }

    private Vector tags = new Vector(40, 40);
    private Vector values = new Vector(40, 40);
    private Random randomizer = new Random(0x12345678);
}
