package sunw.corba;

/**
 * Renaming this class breaks the INITIALIZE mapping in SystemException.
 */
public class OrbInitializationException extends SystemException {


  //-----------------
  // Public interface
  //-----------------

  public OrbInitializationException()
  {
    this(0, CompletedMaybe);
  }
  
  public OrbInitializationException(int sub, int completed) {
    super("corba.OrbInitializationException", sub, completed);
  }
}
