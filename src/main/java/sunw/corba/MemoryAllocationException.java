package sunw.corba;

public class MemoryAllocationException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public MemoryAllocationException()
  {
    // Defaults to minor code 0 and an unknown completion status.
    this(0, CompletedMaybe);
  }
  
  public MemoryAllocationException(int sub, int completed) {
    super("corba.MemoryAllocationException", sub, completed);
  }
}
