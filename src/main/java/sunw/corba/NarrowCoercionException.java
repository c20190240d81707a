package sunw.corba;

public class NarrowCoercionException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public NarrowCoercionException()
  {
    this(0, CompletedMaybe);
  }

  public NarrowCoercionException(int sub, int completed) {
    super("corba.NarrowCoercionException", sub, completed);
  }
}
