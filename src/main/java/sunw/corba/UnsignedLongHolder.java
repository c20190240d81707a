package sunw.corba;

/**
 * Java has no unsigned int, so values above 2^31-1 read as negative.
 */
public class UnsignedLongHolder {

  //-----------------
  // Public interface
  //-----------------

  public UnsignedLongHolder()
  {
    this(0);
  }

  public UnsignedLongHolder(int initial)
  {
    value = initial;
  }

  public int value;
}
