/*
 * Test-side bookkeeping for one tagged target: a reference count that starts at 1 and notifies the
 * owning ControlDesc when it falls to zero.
 */
package sunw.door.test;

// A.create("foo")
// A ==> B: sendCopy("foo")
// A, B has refs
// A and B eat
//

public class TargetDesc {

    private ControlDesc cd;

    int references;
    String tag;

    TargetDesc(ControlDesc cd, String tag) {
	this.cd = cd;
	this.tag = tag;
	references = 1;
    }

    public synchronized void incrementReferences() {
	// A count already at zero cannot be revived; going below zero is also an Error.
	if (references <= 0)
	    throw new Error("TargetDesc.incrememtReferences => " + references);
	else
	    references++;
    }

    public synchronized void decrementReferences() {
	references--;
	if (references < 0)
	    throw new Error("TargetDesc.decrememtReferences => " + references);
	else if (references == 0)
	    cd.noReferences(this);
    }

    public String getTag() {
	return tag;
    }

    public ControlDesc getControlDesc() {
	return cd;
    }

    public String toString() {
	return ("TargetDesc"
		+ "[tag=" + tag
		+ ",refs=" + references
		+ "]"
		);
    }
}
