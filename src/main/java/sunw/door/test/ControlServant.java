/*
 * Server-side type that ControlImpl implements and ControlSkeleton wraps.
 */
package sunw.door.test;

public interface ControlServant
    extends ControlOperations
{
}
