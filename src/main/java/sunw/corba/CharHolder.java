package sunw.corba;

public class CharHolder {

  //-----------------
  // Public interface
  //-----------------

  public CharHolder()
  {
    // The default value is the NUL character, not a space.
    this((char)0);
  }

  public CharHolder(char initial)
  {
    value = initial;
  }

  public char value;
}
