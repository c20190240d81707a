package sunw.door.naming;

/**
 * Server-side type handed to ContextSkeleton.createRef, implemented by sunw.door.SimpleContext.
 */
public interface ContextServant extends ContextOperations {
}
