package sunw.door;

/**
 * The door identifier is not in the door table.
 */
public class BadDoorIdentifierException extends Exception {
}
