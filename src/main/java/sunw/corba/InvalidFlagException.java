package sunw.corba;

public class InvalidFlagException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public InvalidFlagException()
  {
    this(0, CompletedMaybe);
  }
  
  /**
   * SystemException normalises out-of-range completed values to CompletedMaybe.
   */
  public InvalidFlagException(int sub, int completed) {
    super("corba.InvalidFlagException", sub, completed);
  }
}
