/*
 * Type that servant implementations of ping declare for skeleton registration.
 */
package sunw.door.test;

public interface TargetServant extends TargetOperations { }
