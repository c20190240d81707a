package sunw.corba;

public class PersistentStorageException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public PersistentStorageException()
  {
    // Defaults to minor code 0 and CompletedMaybe.
    this(0, CompletedMaybe);
  }
  
  public PersistentStorageException(int sub, int completed) {
    super("corba.PersistentStorageException", sub, completed);
  }
}
