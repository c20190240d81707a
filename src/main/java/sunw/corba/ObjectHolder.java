package sunw.corba;

public class ObjectHolder {

  //-----------------
  // Public interface
  //-----------------

  public ObjectHolder()
  {
    // Starts as null, and ObjectImpl.isNil treats a null reference as nil.
    this(null);
  }

  public ObjectHolder(ObjectRef initial)
  {
    value = initial;
  }

  public sunw.corba.ObjectRef value;
}
