package sunw.corba;

/**
 * Stub for ::CORBA::Object; all instances share one static interface descriptor.
 */
public class ObjectStub extends ObjectImpl implements ObjectRef {

  // ObjectRef methods. Implement the methods of the ObjectRef
  public String
  getRepositoryIdentifier()
  {
    // Every instance reports the same id, taken from the shared descriptor.
    return __interfaceName().repositoryIdentifier();
  }

  public ObjectRef duplicate()
    throws sunw.corba.SystemException
  {
    return duplicate(this);
  }

  // Static methods from ObjectRef. Implement the interface
  public static boolean
  isA(ObjectRef obj) throws SystemException {
    // Checks against this class's own repository identifier.
    return isA(obj, getInterfaceRepositoryIdentifier());
  }

  public static boolean
  isA(ObjectRef obj, String repositoryIdentifier)
    throws sunw.corba.SystemException
  {
    try {
      if (obj == null)
        return true;
      return obj.representation().isA(
                                                         repositoryIdentifier);
    } catch (sunw.orb.ORBException ex) {
      throw new sunw.corba.InvalidObjRefException();
    }
  }

  public static ObjectRef
  narrow(ObjectRef obj) {
    // Returns the argument unchanged, with no isA check.
    return obj;
  }

  public static ObjectRef
  duplicate(ObjectRef obj)
    throws sunw.corba.SystemException
  {
    // Duplicating null yields null; otherwise a new stub wraps the duplicated representation.
    if (obj == null)
      return null;
    try {
      return
        createRef(
          obj.representation().duplicate());
    } catch (sunw.orb.ORBException ex) {
      throw new sunw.corba.InvalidObjRefException();
    }
  }

  public static String
  getInterfaceRepositoryIdentifier() {
    return __interfaceNameInstance.repositoryIdentifier();
  }

  public static ObjectRef
  createRef() {
    return new ObjectStub();
  }

  public static ObjectRef
  createRef(sunw.orb.Representation r) {
    return new ObjectStub(r);
  }

  // -- Unmarshaling --
  public void
  unmarshal(sunw.orb.MarshalBuffer mb)
    throws sunw.orb.ORBException
  {
    mb.unmarshalObject(this);
  }

  // -- Marshaling --
  public void
  marshalDuplicate(sunw.orb.MarshalBuffer mb)
    throws sunw.orb.ORBException
  {
    // Writing to the buffer is delegated entirely to the representation.
    representation().marshalDuplicate(mb);
  }

  public void
  marshalRelease(sunw.orb.MarshalBuffer mb)
    throws sunw.orb.ORBException
  {
    representation().marshalRelease(mb);
  }

  // -- Orb interface descriptor methods --
  public sunw.orb.InterfaceNameDescriptor
  __interfaceName()
  {
    return __interfaceNameInstance;
  }

  public static sunw.orb.InterfaceNameDescriptor
  __classInterfaceName()
  {
    return __interfaceNameInstance;
  }

  // Constructors
  public ObjectStub() {
    // A default stub wraps a sunw.orb.Null representation instead of holding null.
    this(new sunw.orb.Null());
  }
  public ObjectStub(sunw.orb.Representation rep) {
    super(rep);
  }

  // Interface descriptor instance
  private static sunw.orb.InterfaceNameDescriptor __interfaceNameInstance =
    new sunw.orb.InterfaceNameDescriptor("::CORBA::Object", "Object",
                                "IDL:OP.Sun.Com/CORBA/Object:1.0");

} // class ObjectStub
