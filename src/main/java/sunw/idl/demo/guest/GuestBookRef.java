/*
 * Client-side type that joins the register operation with an ORB object reference.
 */
package sunw.idl.demo.guest;

import sunw.corba.ObjectRef;

public interface GuestBookRef extends ObjectRef, GuestBookOperations { }
