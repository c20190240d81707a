package sunw.corba;

public class CommunicationFailureException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public CommunicationFailureException()
  {
    // Minor code 0; the completion status is unknown, so it is CompletedMaybe.
    this(0, CompletedMaybe);
  }

  public CommunicationFailureException(int sub, int completed) {
    super("corba.CommunicationFailureException", sub, completed);
  }
}
