package sunw.corba;

public class StringHolder {

  //-----------------
  // Public interface
  //-----------------

  public StringHolder()
  {
    // Defaults to the empty string rather than null.
    this("");
  }

  public StringHolder(
    String initial)
  {
    value = initial;
  }

  public String value;
}
