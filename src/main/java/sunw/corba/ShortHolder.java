package sunw.corba;

/**
 * IDL short is 16 bits and is held as a Java short.
 */
public class ShortHolder {

  //-----------------
  // Public interface
  //-----------------

  public ShortHolder()
  {
    this((short)0);
  }

  public ShortHolder(short initial)
  {
    value = initial;
  }

  public short value;
}
