package sunw.corba;

/**
 * Renaming this class breaks the NO_PERMISSION mapping in SystemException.
 */
public class NoPermissionException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public NoPermissionException()
  {
    this(0, CompletedMaybe);
  }

  public NoPermissionException(int sub, int completed) {
    super("corba.NoPermissionException", sub, completed);
  }
}
