package sunw.corba;

/**
 * ObjectImpl and ObjectStub throw this whenever the ORB rejects a reference.
 */
public class InvalidObjRefException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public InvalidObjRefException()
  {
    this(0, CompletedMaybe);
  }
  
  public InvalidObjRefException(int sub, int completed) {
    super("corba.InvalidObjRefException", sub, completed);
  }
}
