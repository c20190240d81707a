package sunw.door.naming;

/**
 * Raised by the naming context operations: name is the name asked for, reason what went wrong.
 */
public 
class Failure extends sunw.corba.UserException {
	public String	name;
	public String	reason;

	public Failure () {
		super ("IDL:JavaSoft.COM/sunw/door/naming/Failure:1.0");
	}
	public Failure (
		String	name_,
		String	reason_
	) {
			this ();
			this.name = name_;
			this.reason = reason_;
	}

	public String getMessage () {
		return "\"" + name + "\" " + reason;
	}

	public void marshalRelease (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		buffer.putString (name);
		buffer.putString (reason);
	}

	public void marshalDuplicate (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		buffer.putString (name);
		buffer.putString (reason);
	}

	public void unmarshal (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		name = buffer.getString ();
		reason = buffer.getString ();
	}
}
