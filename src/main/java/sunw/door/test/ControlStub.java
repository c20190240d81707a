package sunw.door.test;

import sunw.corba.ObjectImpl;
import sunw.corba.ObjectRef;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.InterfaceNameDescriptor;
import sunw.orb.MarshalBuffer;
import sunw.orb.OperationDescriptor;

/*-- Member function definitions for class ControlStub --*/
public class ControlStub extends ObjectImpl implements ControlRef {

    /**
     * Sends a single string argument and reads no reply. The buffer is borrowed first, and the
     * preamble is written with the same descriptor later passed to invoke, so the header and the
     * call describe the same operation.
     */
    public void create(String name) throws sunw.corba.SystemException {
        try {
            // The buffer comes from this stub's representation and is handed back to it by
            // releaseMarshalBuffer once invoke has returned.
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __createOperationDescriptorInstance);

            // Rejects any character above 0xFF before it is written, so the string must fit in one
            // byte per char. For example, "café" passes because 'é' is 0xE9, while "5€" throws
            // CharacterRangeException at index 1 because '€' is 0x20AC. A null name skips the loop
            // and goes straight to putString.
            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __createOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    /**
     * Empty because this operation declares no user exceptions. It must be declared above the
     * descriptor: static initializers run in textual order, and Java rejects a forward reference
     * by simple name inside an initializer.
     */
    private static ExceptionDescriptor[] __createExceptionDescriptorInstance = new ExceptionDescriptor[0];
    /**
     * Holds the scoped IDL name, the short name, the repository id, the exception list and a false
     * flag. It is public and static, so every stub shares one instance, and the same object goes
     * to both invokePreamble and invoke.
     */
    public static OperationDescriptor __createOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::create",
  	"create",
  	"IDL:sunw/door/test/Control/create:1.0",
  	__createExceptionDescriptorInstance,
  	false
    );

    /**
     * Writes the Control reference first and the name second. This order must match the parameter
     * order the receiving side reads.
     */
    public void sendCopy(ControlRef target, String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __sendCopyOperationDescriptorInstance);

            // A null target is replaced by a fresh stub over sunw.orb.Null, so the reference slot
            // is never skipped. If it were skipped, the name would land where the receiver expects
            // a reference.
            if (target == null) {
                createRef().marshalDuplicate(marshalBuffer);
            } else {
                target.marshalDuplicate(marshalBuffer);
            }

            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __sendCopyOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __sendCopyExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __sendCopyOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::sendCopy",
  	"sendCopy",
  	"IDL:sunw/door/test/Control/sendCopy:1.0",
  	__sendCopyExceptionDescriptorInstance,
  	false
    );

    /**
     * Has the same wire shape as sendCopy, a Control reference followed by a Latin-range name.
     * Only the operation descriptor differs.
     */
    public void sendConsume(ControlRef target, String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __sendConsumeOperationDescriptorInstance);

            // Null handling is the same as in sendCopy: the reference slot is always written, from
            // createRef() when target is null.
            if (target == null) {
                createRef().marshalDuplicate(marshalBuffer);
            } else {
                target.marshalDuplicate(marshalBuffer);
            }

            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __sendConsumeOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __sendConsumeExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __sendConsumeOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::sendConsume",
  	"sendConsume",
  	"IDL:sunw/door/test/Control/sendConsume:1.0",
  	__sendConsumeExceptionDescriptorInstance,
  	false
    );

    /**
     * Argument order is reversed compared with sendCopy: the name is written before the reference,
     * and the reference is a TargetRef rather than a ControlRef.
     */
    public void acceptCopy(String name, TargetRef target) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __acceptCopyOperationDescriptorInstance);

            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            // A null target is replaced with TargetStub.createRef(), not this class's createRef(),
            // because the slot expects a Target reference.
            if (target == null) {
                TargetStub.createRef().marshalDuplicate(marshalBuffer);
            } else {
                target.marshalDuplicate(marshalBuffer);
            }
            representation().invoke(marshalBuffer, __acceptCopyOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __acceptCopyExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __acceptCopyOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::acceptCopy",
  	"acceptCopy",
  	"IDL:sunw/door/test/Control/acceptCopy:1.0",
  	__acceptCopyExceptionDescriptorInstance,
  	false
    );

    /**
     * Writes the same arguments in the same order as acceptCopy, but marshals the reference
     * differently (see below).
     */
    public void acceptConsume(String name, TargetRef target) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __acceptConsumeOperationDescriptorInstance);

            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            // This is the only operation in this class that writes its reference argument with
            // marshalRelease rather than marshalDuplicate. Keep it distinct from acceptCopy when
            // editing either one.
            if (target == null) {
                TargetStub.createRef().marshalRelease(marshalBuffer);
            } else {
                target.marshalRelease(marshalBuffer);
            }
            representation().invoke(marshalBuffer, __acceptConsumeOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __acceptConsumeExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __acceptConsumeOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::acceptConsume",
  	"acceptConsume",
  	"IDL:sunw/door/test/Control/acceptConsume:1.0",
  	__acceptConsumeExceptionDescriptorInstance,
  	false
    );

    /**
     * Sends only the name, with the same character check and exception mapping as create.
     */
    public void eat(String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __eatOperationDescriptorInstance);
            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __eatOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __eatExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __eatOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::eat",
  	"eat",
  	"IDL:sunw/door/test/Control/eat:1.0",
  	__eatExceptionDescriptorInstance,
  	false
    );

    /**
     * Has the same single-string request shape as eat and create, differing only in its
     * descriptor.
     */
    public void drop(String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __dropOperationDescriptorInstance);
            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __dropOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __dropExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __dropOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::drop",
  	"drop",
  	"IDL:sunw/door/test/Control/drop:1.0",
  	__dropExceptionDescriptorInstance,
  	false
    );

    /**
     * Sends a name and reads a Target reference from the reply, which invoke leaves in the same
     * buffer that carried the request.
     */
    public TargetRef getConsume(String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __getConsumeOperationDescriptorInstance);
            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __getConsumeOperationDescriptorInstance);
            Object value = null;
            // A fresh Target stub is filled from the reply. A nil reference becomes null, so
            // callers test for null rather than calling isNil.
            TargetRef returnValue = TargetStub.createRef();
            returnValue.unmarshal(marshalBuffer);
            if (returnValue.isNil()) {
                returnValue = null;
            }
            // Release comes only after unmarshal has read the reply, since the reply data lives in
            // this buffer.
            representation().releaseMarshalBuffer(marshalBuffer);
            return returnValue;
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __getConsumeExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __getConsumeOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::getConsume",
  	"getConsume",
  	"IDL:sunw/door/test/Control/getConsume:1.0",
  	__getConsumeExceptionDescriptorInstance,
  	false
    );

    /**
     * Has the same request and reply shape as getConsume: a name goes out and a Target reference,
     * or null for nil, comes back.
     */
    public TargetRef getCopy(String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __getCopyOperationDescriptorInstance);
            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __getCopyOperationDescriptorInstance);
            Object value = null;
            TargetRef returnValue = TargetStub.createRef();
            returnValue.unmarshal(marshalBuffer);
            if (returnValue.isNil()) {
                returnValue = null;
            }
            representation().releaseMarshalBuffer(marshalBuffer);
            return returnValue;
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __getCopyExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __getCopyOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::getCopy",
  	"getCopy",
  	"IDL:sunw/door/test/Control/getCopy:1.0",
  	__getCopyExceptionDescriptorInstance,
  	false
    );

    /**
     * Sends a name and reads exactly one boolean from the reply before the buffer is released.
     */
    public boolean isValid(String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __isValidOperationDescriptorInstance);
            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __isValidOperationDescriptorInstance);
            boolean returnValue = false;
            // The reply holds only this value, so a single getBoolean call consumes it.
            returnValue = marshalBuffer.getBoolean();
            representation().releaseMarshalBuffer(marshalBuffer);
            return returnValue;
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __isValidExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __isValidOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::isValid",
  	"isValid",
  	"IDL:sunw/door/test/Control/isValid:1.0",
  	__isValidExceptionDescriptorInstance,
  	false
    );

    /**
     * The reference parameter here is named `to`, but it is marshaled the same way as sendCopy's
     * target: reference first, then the name.
     */
    public void fetchConsume(ControlRef to, String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __fetchConsumeOperationDescriptorInstance);

            // A null `to` is sent as a stub over sunw.orb.Null, keeping the reference slot filled.
            if (to == null) {
                createRef().marshalDuplicate(marshalBuffer);
            } else {
                to.marshalDuplicate(marshalBuffer);
            }

            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __fetchConsumeOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __fetchConsumeExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __fetchConsumeOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::fetchConsume",
  	"fetchConsume",
  	"IDL:sunw/door/test/Control/fetchConsume:1.0",
  	__fetchConsumeExceptionDescriptorInstance,
  	false
    );

    /**
     * Has the same wire shape as fetchConsume, differing only in the operation descriptor.
     */
    public void fetchCopy(ControlRef to, String name) throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __fetchCopyOperationDescriptorInstance);

            if (to == null) {
                createRef().marshalDuplicate(marshalBuffer);
            } else {
                to.marshalDuplicate(marshalBuffer);
            }

            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) > '\u00ff') {
                        throw new sunw.corba.CharacterRangeException();
                    }
                }
            }
            marshalBuffer.putString(name);
            representation().invoke(marshalBuffer, __fetchCopyOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __fetchCopyExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __fetchCopyOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::fetchCopy",
  	"fetchCopy",
  	"IDL:sunw/door/test/Control/fetchCopy:1.0",
  	__fetchCopyExceptionDescriptorInstance,
  	false
    );

    /**
     * Takes no arguments, so invoke follows the preamble directly and no reply value is read.
     */
    public void gc() throws sunw.corba.SystemException {
        try {
            MarshalBuffer marshalBuffer = representation().getMarshalBuffer();
            representation().invokePreamble(marshalBuffer, __gcOperationDescriptorInstance);
            representation().invoke(marshalBuffer, __gcOperationDescriptorInstance);
            representation().releaseMarshalBuffer(marshalBuffer);
        } catch(sunw.corba.SystemException ex) {
            throw ex;
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        } catch(RuntimeException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new Error("Inconsistent exceptions in invoke: "+ex);
        }
    }
    private static ExceptionDescriptor[] __gcExceptionDescriptorInstance = new ExceptionDescriptor[0];
    public static OperationDescriptor __gcOperationDescriptorInstance = new OperationDescriptor(
	"::sunw::door::test::Control::gc",
  	"gc",
  	"IDL:sunw/door/test/Control/gc:1.0",
  	__gcExceptionDescriptorInstance,
  	false
    );

    /**
     * Returns the id held by the static interface descriptor, so every instance reports the same
     * value.
     */
    public String getRepositoryIdentifier() {
        return ControlStub.getInterfaceRepositoryIdentifier();
    }

    /**
     * Delegates to the static duplicate with this stub as input. Because this is never null, the
     * result is a new stub rather than null.
     */
    public ObjectRef duplicate() throws sunw.corba.SystemException {
        return duplicate(this);
    }

    /**
     * Does the object reference denote an implementation of ControlRef?
     */
    public static boolean isA(ObjectRef obj) throws sunw.corba.SystemException {
        // Asks ObjectImpl.isA whether obj matches this interface's repository id.
        return ObjectImpl.isA(obj, getInterfaceRepositoryIdentifier());
    }

    /**
     * Narrow an object reference to ControlRef.
     */
    public static ControlRef narrow(ObjectRef obj) throws sunw.corba.NarrowCoercionException, sunw.corba.SystemException {
        // The type check runs before anything is duplicated, so a reference of the wrong interface
        // gets a NarrowCoercionException and never yields a ControlStub.
        if (!isA(obj)) {
            throw new sunw.corba.NarrowCoercionException();
        }

        try {
            // Builds a new stub over the result of duplicate() on obj's representation. An
            // ORBException from that call is converted to SystemException.
            sunw.orb.Representation newRepr = obj.representation().duplicate();
            return new ControlStub(newRepr);
        } catch(sunw.orb.ORBException ex) {
            throw sunw.corba.SystemException.fromORBException(ex);
        }
    }

    /**
     * Null input gives null output. Otherwise the result is a new ControlStub over obj's
     * duplicated representation, with ORB failures converted to SystemException.
     */
    public static ControlRef duplicate(ControlRef obj) throws sunw.corba.SystemException {
        ControlStub d = null;
        if (obj != null) {
            try {
                sunw.orb.Representation newRepr = obj.representation().duplicate();
                d = new ControlStub(newRepr);
            } catch(sunw.orb.ORBException ex) {
                throw sunw.corba.SystemException.fromORBException(ex);
            }
        }
        return d;
    }

    /**
     * Reads the id from the static descriptor declared further down. That field is set during
     * class initialization, before any static method can run.
     */
    public static String getInterfaceRepositoryIdentifier() {
        return __interfaceNameInstance.repositoryIdentifier();
    }

    /**
     * Creates a stub over sunw.orb.Null. The operations above marshal this object when a
     * ControlRef argument is null.
     */
    public static ControlRef createRef() {
        return new ControlStub();
    }

    /**
     * Wraps the given representation as passed, without calling duplicate on it, unlike narrow and
     * duplicate.
     */
    public static ControlRef createRef(sunw.orb.Representation representation) {
        return new ControlStub(representation);
    }

    /**
     * Delegates to the representation constructor with a new sunw.orb.Null. Because it is
     * protected, code outside the package and its subclasses obtains stubs through createRef,
     * narrow or duplicate.
     */
    protected ControlStub() {
        this(new sunw.orb.Null());
    }

    /**
     * Hands the representation to ObjectImpl, which supplies it to every representation() call in
     * the operations above.
     */
    protected ControlStub(sunw.orb.Representation representation) {
        super(representation);
    }

    /**
     * Holds the scoped name, short name and repository id of the Control interface. It sits below
     * its users in the source, which is legal because only method bodies read it.
     */
    private final static InterfaceNameDescriptor __interfaceNameInstance = new InterfaceNameDescriptor(
        "::sunw::door::test::Control",
        "Control",
        "IDL:sunw/door/test/Control:1.0");

    /**
     * Returns the same shared descriptor as __classInterfaceName, reached through an instance
     * rather than the class.
     */
    public InterfaceNameDescriptor __interfaceName() {
        return __interfaceNameInstance;
    }

    /**
     * The static counterpart of __interfaceName, returning the one descriptor instance shared by
     * all stubs.
     */
    public static InterfaceNameDescriptor __classInterfaceName() {
        return __interfaceNameInstance;
    }

}
