/*
 * Gives the three ballot choices the codes 0 to 2; narrow returns a code in that range unchanged
 * and throws EnumerationRangeException for any other value.
 */
package sunw.idl.demo.voting.Ballot;

public 
class Choice {
	public static final int favor = 0;
	public static final int oppose = 1;
	public static final int abstain = 2;

	public static final int narrow (int discrim) throws sunw.corba.EnumerationRangeException {
		if ((discrim >= favor) && (discrim <= abstain))
			return discrim;

		throw new sunw.corba.EnumerationRangeException();
	}
}
