package sunw.door.tabular;

import sunw.corba.SystemException;

/**
 * Operations shared by the stub and the servant: the tabular information an object reports.
 */
public interface ServerOperations {
    public Info[] getTabularInfo(boolean deltas) throws SystemException;
}
