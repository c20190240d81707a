package sunw.door.tabular;

/**
 * Server-side type handed to ServerSkeleton.createRef.
 */
public interface ServerServant extends ServerOperations {
}
