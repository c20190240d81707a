/*
 * Reference type for a control object, combining ObjectRef with the control operations.
 */
package sunw.door.test;

import sunw.corba.ObjectRef;

public interface ControlRef
    extends ObjectRef, ControlOperations
{
}
