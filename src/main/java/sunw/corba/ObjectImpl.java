package sunw.corba;

/**
 * Adds CORBA Object operations over the ORB representation; ORB failures become
 * InvalidObjRefException.
 */
public abstract class ObjectImpl extends sunw.orb.RemoteObjectImpl {
  // -- Object methods --

  public boolean isA(String interfaceName) throws SystemException
  {
    try {
      return representation().isA(interfaceName);
    } catch (sunw.orb.ORBException ex) {
      throw new InvalidObjRefException();
    }
  }
  public void release() throws SystemException
  {
    try {
      representation().release();
    } catch (sunw.orb.ORBException ex) {
      throw new InvalidObjRefException();
    }
  }
  public boolean isNil() throws SystemException
  {
    try {
      return representation().isNil();
    } catch (sunw.orb.ORBException ex) {
      throw new InvalidObjRefException();
    }
  }

  // -- Semi-static methods for null reference --

  public static boolean isNil(ObjectRef obj) throws SystemException
  {
    // A null reference counts as nil without touching any representation.
    if (obj == null)
      return true;

    try {
      return obj.representation().isNil();
    } catch (sunw.orb.ORBException ex) {
      throw new InvalidObjRefException();
    }
  }


  public static boolean isA(ObjectRef obj, String interfaceName)
       throws SystemException
  {
    try {
      if (obj == null)
        return true;

      return obj.representation().
             isA(interfaceName);
    } catch (sunw.orb.ORBException ex) {
      throw new InvalidObjRefException();
    }
  }

  public static void release(ObjectRef obj)
  {
    // Releasing null does nothing, and ORB failures during release are ignored.
    if (obj == null)
      return;

    try {
      obj.representation().release();
    } catch (sunw.orb.ORBException ex) {
    }
  }

  // -- Internal --
  protected
  ObjectImpl(sunw.orb.Representation rep)
  {
    super(rep);
  }
}
