package sunw.corba;

public class DataConversionException extends SystemException {

  //-----------------
  // Public interface
  //-----------------

  public DataConversionException()
  {
    // Keep this public no-arg constructor, since unmarshal instantiates subclasses by reflection.
    this(0, CompletedMaybe);
  }

  public DataConversionException(int sub, int completed) {
    super("corba.DataConversionException", sub, completed);
  }
}
