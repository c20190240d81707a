/*
 * Server-side type the skeleton dispatches register calls to.
 */
package sunw.idl.demo.guest;

public interface GuestBookServant extends GuestBookOperations { }
