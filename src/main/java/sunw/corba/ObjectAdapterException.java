package sunw.corba;

public class ObjectAdapterException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public ObjectAdapterException()
  {
    // The defaults are minor code 0 and CompletedMaybe.
    this(0, CompletedMaybe);
  }
  
  public ObjectAdapterException(int sub, int completed) {
    super("corba.ObjectAdapterException", sub, completed);
  }
}
