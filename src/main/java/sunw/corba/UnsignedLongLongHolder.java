package sunw.corba;

/**
 * Values above Long.MAX_VALUE are stored as negative longs.
 */
public class UnsignedLongLongHolder {

  //-----------------
  // Public interface
  //-----------------

  public UnsignedLongLongHolder()
  {
    this(0l);
  }

  public UnsignedLongLongHolder(long initial)
  {
    value = initial;
  }

  public long value;
}
