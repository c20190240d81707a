package sunw.corba;

public class InterfaceRepositoryException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public InterfaceRepositoryException()
  {
    this(0, CompletedMaybe);
  }
  
  public InterfaceRepositoryException(int sub, int completed) {
    // The repository id is found by class name, not by this id string.
    super("corba.InterfaceRepositoryException", sub, completed);
  }
}
