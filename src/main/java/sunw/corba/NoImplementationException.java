package sunw.corba;

public class NoImplementationException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public NoImplementationException()
  {
    // Minor code 0, with completion CompletedMaybe when it is not otherwise known.
    this(0, CompletedMaybe);
  }

  public NoImplementationException(int sub, int completed) {
    super("corba.NoImplementationException", sub, completed);
  }
}
