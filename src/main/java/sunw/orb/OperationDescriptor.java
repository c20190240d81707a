/*
 * Describes one remote operation: its names, its repository identifier, the ExceptionDescriptor
 * array it may raise, and whether it is one-way. A constructor fixes these values and the
 * accessors only read them.
 */
package sunw.orb;

public class OperationDescriptor {

    //
    // Getting information about the operation.
    //
    public String scopedName() { return theScopedName; }
    public String shortName() { return theShortName; }
    public String repositoryIdentifier() { return theRepositoryIdentifier; }
    public ExceptionDescriptor[] raises() { return theRaises; }
    public boolean oneWay() { return theOneWay; }

    //
    // Letting the stubs create operation descriptors.
    //
    public OperationDescriptor(String paramScopedName, String paramShortName,
			       String paramRepositoryIdentifier, ExceptionDescriptor[] paramRaises,
                               boolean paramOneWay)
    {
	theScopedName = paramScopedName;
	theShortName = paramShortName;
	theRepositoryIdentifier = paramRepositoryIdentifier;
	// The array is stored as passed and raises() returns that same array, so changes the caller
	// makes after construction show through.
	theRaises = paramRaises;
	theOneWay = paramOneWay;
    }


    public OperationDescriptor(String paramShortName, ExceptionDescriptor[] paramRaises)
    {
	// The short form sets the scoped name and repository identifier to "???" and marks the
	// operation as not one-way.
	theScopedName = "???";
	theShortName = paramShortName;
	theRepositoryIdentifier = "???";
	theRaises = paramRaises;
	theOneWay = false;
    }

    //
    // Representation:
    //
    private String theScopedName;
    private String theShortName;
    private String theRepositoryIdentifier;
    private ExceptionDescriptor theRaises[];
    private boolean theOneWay;
}
