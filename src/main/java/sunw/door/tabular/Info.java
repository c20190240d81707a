package sunw.door.tabular;

public 
final
class Info {
	public String	tag;
	public Value	value;
	public int	hint;

	public Info () {}
	public Info (
		String	tag_,
		Value	value_,
		int	hint_
	) {
			this.tag = tag_;
			this.value = value_;
			this.hint = hint_;
	}

	/**
	 * Writes tag, value, hint; unmarshal reads them back in that same order.
	 */
	public void marshalRelease (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		buffer.putString (tag);
		value.marshalRelease (buffer);
		buffer.putInt (hint);
	}

	public void marshalDuplicate (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		buffer.putString (tag);
		value.marshalDuplicate (buffer);
		buffer.putInt (hint);
	}

	public void unmarshal (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		tag = buffer.getString ();
		value = new Value ();
		value.unmarshal (buffer);
		hint = buffer.getInt ();
	}
}
