package sunw.corba;

/**
 * Renaming this class breaks the INV_IDENT mapping in SystemException.
 */
public class InvalidIdentiferException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public InvalidIdentiferException()
  {
    this(0, CompletedMaybe);
  }
  
  public InvalidIdentiferException(int sub, int completed) {
    super("corba.InvalidIdentiferException", sub, completed);
  }
}
