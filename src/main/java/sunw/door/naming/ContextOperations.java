package sunw.door.naming;

import sunw.corba.SystemException;

/**
 * Operations shared by the stub and the servant of a naming context.
 */
public interface ContextOperations {
    public NamedRef resolve(String name) throws Failure, SystemException;
    public void bind(String name, NamedRef obj) throws Failure, SystemException;
    public void rebind(String name, NamedRef obj) throws Failure, SystemException;
    public void unbind(String name) throws Failure, SystemException;
}
