package sunw.corba;

/**
 * IDL long long is 64 bits, so the value is a Java long.
 */
public class LongLongHolder {

  //-----------------
  // Public interface
  //-----------------

  public LongLongHolder()
  {
    this(0l);
  }

  public LongLongHolder(long initial)
  {
    value = initial;
  }

  public long value;
}
