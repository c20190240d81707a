package sunw.corba;

public class NoResourcesException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public NoResourcesException()
  {
    // Keep a public no-arg constructor, because unmarshal creates instances by reflection.
    this(0, CompletedMaybe);
  }

  public NoResourcesException(int sub, int completed) {
    super("corba.NoResourcesException", sub, completed);
  }
}
