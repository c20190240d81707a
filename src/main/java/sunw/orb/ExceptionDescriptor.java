/*
 * Holds five strings that describe an exception: scoped name, short name, repository identifier,
 * class name and marshaler name. Only the three constructors set the fields. The accessors return
 * the stored references without copying or checking them, so a null argument comes back as null.
 */
package sunw.orb;

public class ExceptionDescriptor {
    //
    // Getting information about the class.
    //
    public String scopedName() { return theScopedName; }
    public String shortName() { return theShortName; }
    public String repositoryIdentifier() { return theRepositoryIdentifier; }
    public String className() { return theClassName; }
    public String marshalerName() { return theMarshalerName; }

    //
    // Create a new descriptor.
    //
    public ExceptionDescriptor(String paramScopedName, String paramShortName, String paramRepositoryIdentifier,
                               String paramClassName, String paramMarshalerName)
    {
	theScopedName = paramScopedName;
	theShortName = paramShortName;
	theRepositoryIdentifier = paramRepositoryIdentifier;
	theClassName = paramClassName;
	theMarshalerName = paramMarshalerName;
    }

    public ExceptionDescriptor(String paramScopedName, String paramShortName,
			       String paramRepositoryIdentifier, String paramClassName)
    {
	theScopedName = paramScopedName;
	theShortName = paramShortName;
	theRepositoryIdentifier = paramRepositoryIdentifier;
	theClassName = paramClassName;
	// The four-argument form leaves the marshaler name null, so any caller of marshalerName() must
	// handle null for descriptors built this way.
	theMarshalerName = null;
    }

    //
    // Scoped name and repository identifier are unknown here:
    //
    public ExceptionDescriptor(String paramShortName, String paramClassName,
			       String paramMarshalerName)
    {
	// The scoped name and repository identifier get the literal "???" rather than null, so
	// scopedName() and repositoryIdentifier() return that string here.
	theScopedName = "???";
	theShortName = paramShortName;
	theRepositoryIdentifier = "???";
	theClassName = paramClassName;
	theMarshalerName = paramMarshalerName;
    }

    //
    // Representation of the descriptor:
    //
    private String theScopedName;
    private String theShortName;
    private String theRepositoryIdentifier;
    private String theClassName;
    private String theMarshalerName;
}
