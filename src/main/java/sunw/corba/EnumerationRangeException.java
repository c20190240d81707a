package sunw.corba;

public class EnumerationRangeException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public EnumerationRangeException()
  {
    this(0, CompletedMaybe);
  }

  public EnumerationRangeException(int sub, int completed) {
    super("corba.EnumerationRangeException", sub, completed);
  }
}
