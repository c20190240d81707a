/*
 * Client-side reference type: an ORB object reference that also offers ping.
 */
package sunw.door.test;

import sunw.corba.ObjectRef;

public interface TargetRef extends ObjectRef, TargetOperations {}
