package sunw.corba;

import sunw.orb.ORBException;

/**
 * Base for ORB-level CORBA exceptions, tagged as None, User or System.
 */
public class CORBAException extends ORBException {

  //-----------------
  // Public interface
  //-----------------

  public static final int None      = 0; // An invalid exception type
  public static final int User      = 1; // User exceptions
  public static final int System    = 2; // All system exceptions

  public int
  getExceptionType()
  {
    return theType;
  }

  public String
  getExceptionId()
  {
    return theId;
  }

  public String
  toString()
  {
    // Prints only the id; SystemException appends the minor code and completion.
    return theId;
  }

  //-------------------
  // Protected interface
  //-------------------

  protected
  CORBAException(int type, String id)
  {
    // Unrecognised type codes are stored as None rather than rejected.
    switch( type ) {
    case None:
    case User:
    case System:
      theType = type;
      break;
    default:
      theType = None;
      break;
    }
    theId = id;
  }

  protected
  CORBAException(int type)
  {
    // Without an id, toString and getExceptionId return the empty string.
    this(type, "");
  }
    
  //----------------------
  // Private implementation
  //----------------------
  private String theId;
  private int theType;
};
