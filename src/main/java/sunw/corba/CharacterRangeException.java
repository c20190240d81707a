package sunw.corba;

public class CharacterRangeException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public CharacterRangeException()
  {
    this(0, CompletedMaybe);
  }

  public CharacterRangeException(int sub, int completed) {
    super("corba.CharacterRangeException", sub, completed);
  }
}
