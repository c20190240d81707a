/*
 * Declares the remote operations of a control object, each naming a target by its identity string
 * and able to fail with SystemException.
 */
package sunw.door.test;

import sunw.corba.SystemException;

public interface ControlOperations {
    void create(String identity) throws SystemException;

    void sendCopy(ControlRef target, String identity)
	throws SystemException;
    void sendConsume(ControlRef target, String identity)
	throws SystemException;

    void acceptCopy(String identity, TargetRef ref)
	throws SystemException;
    void acceptConsume(String identity, TargetRef ref)
	throws SystemException;

    void eat(String identity) throws SystemException;
    void drop(String identity) throws SystemException;

    /**
     * In ControlImpl, getConsume removes the reference from the callee, while getCopy leaves the
     * callee's entry in place.
     */
    TargetRef getConsume(String identity) throws SystemException;
    TargetRef getCopy(String identity) throws SystemException;

    boolean isValid(String identity) throws SystemException;

    void fetchConsume(ControlRef target, String identity)
	throws SystemException;
    void fetchCopy(ControlRef target, String identity)
	throws SystemException;

    void gc() throws SystemException;
}
