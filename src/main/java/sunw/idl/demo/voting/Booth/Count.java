/*
 * Holds three vote tallies that are moved through a marshal buffer as three ints, always in the
 * order favoring, opposing, abstaining. Both marshal methods write the same data.
 */
package sunw.idl.demo.voting.Booth;

public 
final
class Count {
	public int	favoring;
	public int	opposing;
	public int	abstaining;

	public Count () {}
	public Count (
		int	favoring_,
		int	opposing_,
		int	abstaining_
	) {
			this.favoring = favoring_;
			this.opposing = opposing_;
			this.abstaining = abstaining_;
	}

	public void marshalRelease (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		buffer.putInt (favoring);
		buffer.putInt (opposing);
		buffer.putInt (abstaining);
	}

	public void marshalDuplicate (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		buffer.putInt (favoring);
		buffer.putInt (opposing);
		buffer.putInt (abstaining);
	}

	/**
	 * Reads in the same order the marshal methods write; changing either order would put counts
	 * into the wrong fields.
	 */
	public void unmarshal (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		favoring = buffer.getInt ();
		opposing = buffer.getInt ();
		abstaining = buffer.getInt ();
	}
}
