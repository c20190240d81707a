package sunw.corba;

public class NoResponseException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public NoResponseException()
  {
    this(0, CompletedMaybe);
  }

  public NoResponseException(int sub, int completed) {
    // Invalid completed values fall back to CompletedMaybe.
    super("corba.NoResponseException", sub, completed);
  }
}
