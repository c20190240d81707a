package sunw.corba;

public class BadInvocationOrderException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public BadInvocationOrderException()
  {
    // Defaults to minor code 0 and completion status CompletedMaybe.
    this(0, CompletedMaybe);
  }

  public BadInvocationOrderException(int sub, int completed) {
    super("corba.BadInvocationOrderException", sub, completed);
  }
}
