package sunw.corba;

public class MemoryDeallocationException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public MemoryDeallocationException()
  {
    this(0, CompletedMaybe);
  }

  public MemoryDeallocationException(int sub, int completed) {
    // The id string appears in toString; the repository id is looked up by class.
    super("corba.MemoryDeallocationException", sub, completed);
  }
}
