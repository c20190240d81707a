package sunw.corba;

public class InternalException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public InternalException()
  {
    // Defaults to minor code 0 with completion CompletedMaybe.
    this(0, CompletedMaybe);
  }
  
  public InternalException(int sub, int completed) {
    super("corba.InternalException", sub, completed);
  }
}
