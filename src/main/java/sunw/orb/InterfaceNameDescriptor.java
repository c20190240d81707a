/*
 * Stores the scoped name, short name and repository identifier of an interface. A constructor sets
 * them once and final accessors read them; toString joins all three with labels.
 */
package sunw.orb;

public class InterfaceNameDescriptor {
    public final String scopedName() { return theScopedName; }
    public final String shortName() { return theShortName; }
    public final String repositoryIdentifier() { return theRepositoryIdentifier; }

    public InterfaceNameDescriptor(String scopedName,
				   String shortName,
				   String repositoryIdentifier)
    {
	theScopedName = scopedName;
	theShortName = shortName;
	theRepositoryIdentifier = repositoryIdentifier;
    }

    public InterfaceNameDescriptor(String scopedName)
    {
	// All three fields get the same reference, so passing "M::I" makes shortName() and
	// repositoryIdentifier() also return "M::I".
	theScopedName = theShortName = theRepositoryIdentifier = scopedName;
    }

    //
    // Representation of the descriptor:
    //
    private String theScopedName;
    private String theShortName;
    private String theRepositoryIdentifier;

    public String toString()
    {
	return(new StringBuffer().append("scope: ").append(theScopedName).
                    append("shortName: ").append(theShortName).
                    append("repository: ").append(theRepositoryIdentifier).toString());
    }

}
