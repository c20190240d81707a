package sunw.corba;

import sunw.orb.RemoteObjectRef;

public class Orb {


  // -- static methods --

  public static void resolve(String location, RemoteObjectRef obj)
   throws java.net.MalformedURLException,
          SystemException
  {
    // The expected form is idl:<subprotocol>:<rest>, so for example idl:sunw.door:x gives the
    // subprotocol sunw.door.
    final String protocolPrefix = "idl:";
    final int pplen = protocolPrefix.length();

    if (!location.startsWith(protocolPrefix)) {
      throw new java.net.MalformedURLException("not \"" + protocolPrefix + "\"");
    }

    // The search starts after the prefix, so the colon in idl: is skipped.
    int subProtocolEnd = location.indexOf(':', pplen);
    if (subProtocolEnd < 0) {
      throw new java.net.MalformedURLException("missing second \":\"");
    }

    String subProtocol = location.substring(pplen, subProtocolEnd);

    Orb orb = getOrb(subProtocol);
    if (orb != null) {
      orb.doResolve(location, obj);
    }
    else {
      System.err.println("No ORB for SubProtocol = " + subProtocol);
      throw new NonexistentObjectException();
    }
  }

  /**
   * Subclasses must override this, because the base version always throws Error.
   */
  protected void doResolve(String location, RemoteObjectRef obj)
    throws java.net.MalformedURLException,
           SystemException
  {
    throw new Error("unimplemented: sunw.corba.Orb.doResolve");
  }

  public static Orb
  getOrb(String protocol)
  {
    // An empty subprotocol, as in idl::x, falls back to sunw.door.
    if (protocol == null || protocol.equals(""))
      protocol = "sunw.door";

    // For example, sunw.door loads class sunw.door.Orb, which needs a public no-arg constructor.
    String className = protocol + ".Orb";

    try {
      Class theClass = Class.forName(className);
      Orb  newOrb = (Orb)(theClass.newInstance());

      return newOrb;
    } catch (Exception e) {
    }
    // Any load, access or cast failure yields null, which resolve reports as
    // NonexistentObjectException.
    return null;
  }




  public String
  objectToString(ObjectRef obj)
  {
    throw new Error("unimplemented: sunw.corba.Orb.objectToString");
  }

  public ObjectRef
  stringToObject(String str)
  {
    throw new Error("unimplemented: sunw.corba.Orb.stringToObject");
  }

}
