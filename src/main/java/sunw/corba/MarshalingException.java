package sunw.corba;

/**
 * SystemException throws this when marshaling or unmarshaling a system exception fails.
 */
public class MarshalingException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public MarshalingException()
  {
    this(0, CompletedMaybe);
  }

  public MarshalingException(int sub, int completed) {
    super("corba.MarshalingException", sub, completed);
  }
}
