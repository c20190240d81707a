package sunw.corba;

public class BadTypeCodeException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public BadTypeCodeException()
  {
    // Defaults are minor code 0 and completion CompletedMaybe.
    this(0, CompletedMaybe);
  }

  public BadTypeCodeException(int sub, int completed) {
    super("corba.BadTypeCodeException", sub, completed);
  }
}
