package sunw.corba;

public class TransientException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public TransientException()
  {
    // Keep this constructor, because unmarshal needs a public no-arg one.
    this(0, CompletedMaybe);
  }

  public TransientException(int sub, int completed) {
    super("corba.TransientException", sub, completed);
  }
}
