package sunw.corba;

public class ImplementationLimitException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public ImplementationLimitException()
  {
    // Minor code 0 and CompletedMaybe are used when no details are supplied.
    this(0, CompletedMaybe);
  }

  public ImplementationLimitException(int sub, int completed) {
    super("corba.ImplementationLimitException", sub, completed);
  }
}
