package sunw.corba;

/**
 * Java bytes are signed, so octets above 127 read as negative.
 */
public class OctetHolder {

  //-----------------
  // Public interface
  //-----------------

  public OctetHolder()
  {
    this((byte)0);
  }

  public OctetHolder(byte initial)
  {
    value = initial;
  }

  public byte value;
}
