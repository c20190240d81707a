package sunw.corba;

/**
 * IDL long is 32 bits, so the value is a Java int.
 */
public class LongHolder {

  //-----------------
  // Public interface
  //-----------------

  public LongHolder()
  {
    this(0);
  }

  public LongHolder(int initial)
  {
    value = initial;
  }

  public int value;
}
