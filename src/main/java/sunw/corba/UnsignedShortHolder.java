package sunw.corba;

/**
 * Stored in a signed short, so values above 32767 read as negative.
 */
public class UnsignedShortHolder {

  //-----------------
  // Public interface
  //-----------------

  public UnsignedShortHolder()
  {
    this((short)0);
  }

  public UnsignedShortHolder(short initial)
  {
    value = initial;
  }

  public short value;
}
