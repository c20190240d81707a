package sunw.door.tabular;

/**
 * union Value: discriminator 0 string, 1 int, 2 real, 3 boolean, 4 void. It marshals the
 * discriminator, then the selected arm.
 */
public 
final
class Value {
	private int	discriminator;
	private String	stringValue;
	private int	intValue;
	private double	realValue;
	private boolean	boolValue;

	public Value () {}

	public int discriminator () {
		return discriminator;
	}

	public static Value createStringValue (String value) {
		Value v = new Value ();
		v.discriminator = 0;
		v.stringValue = value;
		return v;
	}

	public static Value createIntValue (int value) {
		Value v = new Value ();
		v.discriminator = 1;
		v.intValue = value;
		return v;
	}

	public static Value createRealValue (double value) {
		Value v = new Value ();
		v.discriminator = 2;
		v.realValue = value;
		return v;
	}

	public static Value createBoolValue (boolean value) {
		Value v = new Value ();
		v.discriminator = 3;
		v.boolValue = value;
		return v;
	}

	/**
	 * The void arm carries nothing, so the argument is not kept.
	 */
	public static Value createVoidValue (int value) {
		Value v = new Value ();
		v.discriminator = 4;
		return v;
	}

	public String getStringValue () {
		return stringValue;
	}

	public int getIntValue () {
		return intValue;
	}

	public boolean getBoolValue () {
		return boolValue;
	}

	public void marshalRelease (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		marshalDuplicate (buffer);
	}

	public void marshalDuplicate (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		buffer.putInt (discriminator);
		switch (discriminator) {
		case 0: buffer.putString (stringValue); break;
		case 1: buffer.putInt (intValue); break;
		case 2: buffer.putDouble (realValue); break;
		case 3: buffer.putBoolean (boolValue); break;
		}
	}

	public void unmarshal (sunw.orb.MarshalBuffer buffer) throws sunw.orb.ORBException {
		discriminator = buffer.getInt ();
		switch (discriminator) {
		case 0: stringValue = buffer.getString (); break;
		case 1: intValue = buffer.getInt (); break;
		case 2: realValue = buffer.getDouble (); break;
		case 3: boolValue = buffer.getBoolean (); break;
		}
	}
}
