package sunw.door;

/**
 * Told by its SingletonServer when no reference to the object is left outside the server.
 */
public interface Unreferenced {
    void __unreferenced();
}
