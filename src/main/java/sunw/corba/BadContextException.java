package sunw.corba;

/**
 * Defaults to minor code 0 and CompletedMaybe, because completion is unknown.
 */
public class BadContextException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public BadContextException()
  {
    this(0, CompletedMaybe);
  }

  public BadContextException(int sub, int completed) {
    super("corba.BadContextException", sub, completed);
  }
}
