package sunw.idl.demo.voting;

import sunw.door.tabular.ServerServant;

/**
 * An interface definition for the servant side of booth with tabular support.
 */
public interface TabularBoothServant extends ServerServant,
    BoothServant, TabularBoothOperations {
}
