/*
 * Collects named values for the sunw.door.tabular interface as a list of Info entries, one per
 * call, each pairing a name with a typed Value and a kind code chosen by the method called. The
 * object is filled by calling the recording methods in the order the entries should appear, then
 * list() hands back an array snapshot.
 */
package sunw.door;

import java.util.Vector;

import sunw.door.tabular.Info;
import sunw.door.tabular.Value;

/**
	This class implements support  routines for the foreign
	agent interface defined in sunw.door.tabular.
*/

public class TabularSupport {
    /**
     * When false, each entry's tag is overwritten with emptyString right after the Info is built,
     * discarding whatever the constructor set.
     */
    private boolean doTags = false;

    /**
     * Entries in call order; repeated names are not merged, so each call adds one more entry.
     */
    private Vector info = new Vector();

    private String emptyString = "";

    public TabularSupport (boolean DoTags) {
	doTags = DoTags;
    }

    /**
     * Copies into a new array, so later calls don't change an array already returned; with no
     * entries it is zero-length.
     */
    public Info []list() {
	Info [] I;
	int n;

	n = info.size();
	I = new Info[n];
	for (int i = 0; i < n; i++) { I[i] = (Info)info.elementAt(i); }
	return I;
    }

    /**
     * The graph methods differ only in the kind code: 2, 3, 4 and 5 for graph, graphToo,
     * graphDeltas and graphDeltasToo.
     */
    public void graph(String name, int value) {
	Value val;
	val = Value.createIntValue(value);
	Info info = new Info(name, val, 2);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }
  
    public void graphToo(String name, int value) {
	Value val;
	val = Value.createIntValue(value);
	Info info = new Info(name, val, 3);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }
  
    public void graphDeltas(String name, int value) {
	Value val;
	val = Value.createIntValue(value);
	Info info = new Info(name, val, 4);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }
  
    public void graphDeltasToo(String name, int value) {
	Value val;
	val = Value.createIntValue(value);
	Info info = new Info(name, val, 5);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }
  
    /**
     * Every show overload uses kind 1 and differs only in which Value factory wraps the argument.
     */
    public void show(String name, int value) {
	Value val;
	val = Value.createIntValue(value);
	Info info = new Info(name, val, 1);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    public void show(String name, String value) {
	Value val;
	val = Value.createStringValue(value);
	Info info = new Info(name, val, 1);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    public void show(String name, double value) {
	Value val;
	val = Value.createRealValue(value);
	Info info = new Info(name, val, 1);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    public void show(String name, boolean value) {
	Value val;
	val = Value.createBoolValue(value);
	Info info = new Info(name, val, 1);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    /**
     * Every hide overload uses kind 6 and follows the show pattern.
     */
    public void hide(String name, int value) {
	Value val;
	val = Value.createIntValue(value);
	Info info = new Info(name, val, 6);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    public void hide(String name, String value) {
	Value val;
	val = Value.createStringValue(value);
	Info info = new Info(name, val, 6);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    public void hide(String name, double value) {
	Value val;
	val = Value.createRealValue(value);
	Info info = new Info(name, val, 6);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    public void hide(String name, boolean value) {
	Value val;
	val = Value.createBoolValue(value);
	Info info = new Info(name, val, 6);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    public void hex(String name, int value) {
	Value val;
	val = Value.createIntValue(value);
	Info info = new Info(name, val, 10);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

    /**
     * A header has no value of its own, so it carries a void Value made from 0, with kind 11.
     */
    public void header(String name) {
	Value val;
	val = Value.createVoidValue(0);
	Info info = new Info(name, val, 11);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }

  /**
   * Kind 12, with the value stored as a string.
   */
  public void relative(String name, String value) {
	Value val;
	val = Value.createStringValue(value);
	Info info = new Info(name, val, 12);
	if (!doTags) { info.tag = emptyString; }
	this.info.addElement(info);
    }
}
