package sunw.corba;

public class BadOperationException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public BadOperationException()
  {
    this(0, CompletedMaybe);
  }

  public BadOperationException(int sub, int completed) {
    // The id string feeds toString; the repository id comes from the class name.
    super("corba.BadOperationException", sub, completed);
  }
}
