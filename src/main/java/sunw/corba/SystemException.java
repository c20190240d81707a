package sunw.corba;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Base of all CORBA system exceptions, carrying a minor code, a completion status and a repository
 * id.
 */
public class SystemException extends CORBAException
{

  //-----------------
  // Public interface
  //-----------------

  public static final int CompletedYes     = 0; // Method was completed
  public static final int CompletedNo      = 1; // Method was not completed
  public static final int CompletedMaybe   = 2; // Did, didn't complete for me

  public static SystemException
  fromORBException(sunw.orb.ORBException e)
  {
    // An existing system exception is returned as is, keeping its minor code and completion.
    if( e instanceof SystemException ) {
      return (SystemException)e;
    }

    SystemException se = null;
    // Only ORB codes 1 to 3 map to specific exceptions; 0 and any other code become
    // UnknownException.
    switch( e.getCode() ) {
    case unknown:
      se = new UnknownException();
      break;
    case invalidObjRef:
      se = new InvalidObjRefException();
      break;
    case communicationFailure:
      se = new CommunicationFailureException();
      break;
    case badOperation:
      se = new BadOperationException();
      break;
    default:
      se = new UnknownException();
      break;
    }

    return se;
  }
  
  public String
  toString()
  {
    // Example output: corba.InternalException  minor code: 5  completed: No
    String s = super.toString();
    s += "  minor code: " + Integer.toString(theMinorCode);
    switch( theCompleted ) {
    case CompletedYes:
      s += "  completed: Yes";
      break;
    case CompletedNo:
      s += "  completed: No";
      break;
    default:
      s += " completed: Maybe";
      break;
    }
    return s;
  }

  public int
  getCompleted()
  {
    return theCompleted;
  }

  public void
  setCompleted(int completed)
  {
    // Values outside 0 to 2 are stored as CompletedMaybe and never rejected.
    switch (completed) {
    case CompletedYes:
    case CompletedNo:
    case CompletedMaybe:
      theCompleted = completed;
      break;
    default:
      theCompleted = CompletedMaybe;
    }
  }

  public int
  getMinorCode()
  {
    return theMinorCode;
  }

  public void
  setMinorCode(int minor)
  {
    theMinorCode = minor;
  }

  public String repositoryId()
  {
    return theRepositoryId;
  }

  //
  // Protected interface
  //

  protected SystemException(String id, int minor, int completed)
  {
    // Always tagged as a System exception, whatever the subclass.
    super(System, id);
    theMinorCode = minor;
    switch( completed ) {
    case CompletedYes:
    case CompletedNo:
    case CompletedMaybe:
      theCompleted = completed;
      break;
    default:
      theCompleted = CompletedMaybe;
      break;
    }
    // Looked up by runtime class name, so a subclass absent from the table gets a null repository
    // id.
    theRepositoryId = (String)(exceptionRepositoryIds.get(getClass().getName()));
  }

  //
  // Marshal the system exception.
  //

  public void
  marshalRelease(sunw.orb.MarshalBuffer mb)
    throws SystemException
  {
    try {
      // The field order here must match the reads in unmarshal: id, then completed, then minor.
      mb.putString(theRepositoryId);
      mb.putInt(theCompleted);
      mb.putInt(theMinorCode);
      }
    catch (sunw.orb.ORBException ex) {
      throw new MarshalingException();
    }
  }

  //
  // Return a system exception reconstructed from the incoming
  // MarshalBuffer.
  //

  public static SystemException
  unmarshal(sunw.orb.MarshalBuffer mb)
    throws SystemException
  {
    // This placeholder appears in the error message if reading the id itself fails.
    String id = "TooSoonToTell";
    SystemException se = null;

    try {
      id = mb.getString();
      // An unknown id gives a null class name, so forName fails; that failure, or a cast to a
      // non-SystemException class, ends in MarshalingException.
      se = (SystemException)(Class.forName(classNameOf(id)).newInstance());
      // setCompleted is used so that a bad wire value is normalised to CompletedMaybe.
      se.setCompleted(mb.getInt());
      se.setMinorCode(mb.getInt());
    }
    catch(Exception e) {
      java.lang.System.err.println(
       "sunw.corba.SystemException: Couldn't instantiate system exception for "
       + id);
      throw new MarshalingException();
    }
    return se;
  }

  public static String
  classNameOf(String repositoryId)
  {
    return (String)(exceptionClassNames.get(repositoryId));
  }

  //
  // private implementation
  //
  private int      theCompleted;
  private int      theMinorCode;
  private String   theRepositoryId;

  /**
   * Maps repository id to class name, and must be filled before the reverse table below.
   */
  private static Hashtable exceptionClassNames = new Hashtable();
  static {
    exceptionClassNames.put(
     "IDL:omg.org/CORBA/BAD_CONTEXT:1.0",
     "sunw.corba.BadContextException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/BAD_INV_ORDER:1.0",
     "sunw.corba.BadInvocationOrderException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/BAD_OPERATION:1.0",
     "sunw.corba.BadOperationException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/BAD_PARAM:1.0",
     "sunw.corba.BadParameterException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/BAD_TYPECODE:1.0",
     "sunw.corba.BadTypeCodeException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/COMM_FAILURE:1.0",
     "sunw.corba.CommunicationFailureException");

    exceptionClassNames.put(
      "IDL:omg.org/CORBA/DATA_CONVERSION:1.0",
     "sunw.corba.DataConversionException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/IMP_LIMIT:1.0",
     "sunw.corba.ImplementationLimitException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/INTF_REPOS:1.0",
     "sunw.corba.InterfaceRepositoryException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/INTERNAL:1.0",
     "sunw.corba.InternalException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/INV_FLAG:1.0",
     "sunw.corba.InvalidFlagException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/INV_IDENT:1.0",
     "sunw.corba.InvalidIdentiferException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/INV_OBJREF:1.0",
     "sunw.corba.InvalidObjRefException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/MARSHAL:1.0",
     "sunw.corba.MarshalingException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/NO_MEMORY:1.0",
     "sunw.corba.MemoryAllocationException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/FREE_MEM:1.0",
     "sunw.corba.MemoryDeallocationException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/NO_IMPLEMENT:1.0",
     "sunw.corba.NoImplementationException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/NO_PERMISSION:1.0",
      "sunw.corba.NoPermissionException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/NO_RESOURCES:1.0",
     "sunw.corba.NoResourcesException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/NO_RESPONSE:1.0",
     "sunw.corba.NoResponseException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/OBJ_ADAPTER:1.0",
     "sunw.corba.ObjectAdapterException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/INITIALIZE:1.0",
     "sunw.corba.OrbInitializationException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/PERSIST_STORE:1.0",
     "sunw.corba.PersistentStorageException");

    exceptionClassNames.put("IDL:omg.org/CORBA/TRANSIENT:1.0",
     "sunw.corba.TransientException");

    exceptionClassNames.put(
     "IDL:omg.org/CORBA/UNKNOWN:1.0",
     "sunw.corba.UnknownException");

    exceptionClassNames.put(
      "IDL:omg.org/CORBA/OBJECT_NOT_EXIST:1.0",
      "sunw.corba.NonexistentObjectException");
  }

  private static Hashtable  exceptionRepositoryIds;
  static {
    // Static initializers run in textual order, so this block must stay after the one filling
    // exceptionClassNames.
    exceptionRepositoryIds = new Hashtable();
    Enumeration e = exceptionClassNames.keys();
    try {
      while (true) {
        String repositoryId = (String)(e.nextElement());
        String className   = (String)(exceptionClassNames.get(repositoryId));
        // Each class name must appear once, since a second id for the same class would replace the
        // first.
        exceptionRepositoryIds.put(className, repositoryId);
      }
    }
    catch(NoSuchElementException x) {
      /* Normal termination */
    }
  }

}
