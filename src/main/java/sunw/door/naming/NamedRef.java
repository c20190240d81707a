package sunw.door.naming;

import sunw.corba.ObjectRef;
import sunw.orb.RemoteObjectRef;

/**
 * Any object, as a naming context holds it. wrap makes this reference share the object's
 * representation.
 */
public interface NamedRef extends ObjectRef {
    public void wrap(RemoteObjectRef obj);
}
