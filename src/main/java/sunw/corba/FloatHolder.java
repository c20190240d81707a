package sunw.corba;

/**
 * Holds a 32-bit float out or inout value, which defaults to 0.
 */
public class FloatHolder {

  //-----------------
  // Public interface
  //-----------------

  public FloatHolder()
  {
    this(0f);
  }

  public FloatHolder(float initial)
  {
    value = initial;
  }

  public float value;
}
