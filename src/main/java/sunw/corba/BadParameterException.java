package sunw.corba;

public class BadParameterException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public BadParameterException()
  {
    this(0, CompletedMaybe);
  }

  public BadParameterException(int sub, int completed) {
    // Completion values other than Yes, No or Maybe are stored as Maybe.
    super("corba.BadParameterException", sub, completed);
  }
}
