package sunw.corba;

/**
 * Mutable box so a callee can return a double through a parameter.
 */
public class DoubleHolder {

  //-----------------
  // Public interface
  //-----------------

  public DoubleHolder()
  {
    this(0d);
  }

  public DoubleHolder(double initial)
  {
    value = initial;
  }

  public double value;
}
