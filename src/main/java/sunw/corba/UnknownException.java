package sunw.corba;

/**
 * Also the fallback for unrecognised ORB error codes in fromORBException.
 */
public class UnknownException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public UnknownException()
  {
    this(0, CompletedMaybe);
  }
  
  public UnknownException(int sub, int completed) {
    super("corba.UnknownException", sub, completed);
  }
}
