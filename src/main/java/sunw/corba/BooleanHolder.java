package sunw.corba;

/**
 * Mutable box so a callee can pass a boolean back through a parameter.
 */
public class BooleanHolder {

  //-----------------
  // Public interface
  //-----------------

  public BooleanHolder()
  {
    this(false);
  }

  public BooleanHolder(boolean initial)
  {
    value = initial;
  }

  public boolean value;
}
