package sunw.corba;

import sunw.orb.RemoteObjectRef;

/**
 * A reference to a CORBA object. ObjectImpl gives isNil, release and isA; each stub gives its
 * repository identifier and duplicate.
 */
public interface ObjectRef extends RemoteObjectRef {
  public String getRepositoryIdentifier();
  public ObjectRef duplicate() throws SystemException;
  public boolean isNil() throws SystemException;
  public void release() throws SystemException;
  public boolean isA(String interfaceName) throws SystemException;
}
