package sunw.corba;

/**
 * Orb.resolve throws this when no ORB loads for the subprotocol.
 */
public
class NonexistentObjectException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public NonexistentObjectException()
  {
    this(0, CompletedMaybe);
  }

  public NonexistentObjectException(int sub, int completed) {
    super("corba.NonexistentObjectException", sub, completed);
  }
}
