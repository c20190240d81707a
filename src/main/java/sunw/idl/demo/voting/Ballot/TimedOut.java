/*
 * User exception that carries only its fixed repository id; it has no fields, so its three marshal
 * methods write nothing and read nothing.
 */
package sunw.idl.demo.voting.Ballot;

public 
class TimedOut extends sunw.corba.UserException {

	public TimedOut () {
		super ("IDL:JavaSoft.COM/sunw/idl/demo/voting/Ballot/TimedOut:1.0");
	}

	public void marshalRelease (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
	}

	public void marshalDuplicate (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
	}

	public void unmarshal (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
	}
}
