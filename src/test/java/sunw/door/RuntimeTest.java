package sunw.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.MalformedURLException;

import org.junit.Test;

import sunw.corba.ImplementationLimitException;
import sunw.corba.NonexistentObjectException;
import sunw.door.naming.ContextRef;
import sunw.door.naming.Failure;
import sunw.door.tabular.Info;
import sunw.door.tabular.ServerRef;
import sunw.door.tabular.ServerSkeleton;
import sunw.door.tabular.ServerStub;
import sunw.door.tabular.Value;
import sunw.idl.demo.voting.BoothRef;
import sunw.idl.demo.voting.BoothStub;
import sunw.orb.ExceptionDescriptor;
import sunw.orb.ORBException;
import sunw.orb.OperationDescriptor;

/**
 * The rules of the runtime that the jobs rest on.
 */
public class RuntimeTest {

    @Test
    public void corbaResolveRejectsBadLocations() throws Exception {
	String bad[] = {"sunw.door://host:1/x", "idl-no-second-colon", "idl:no.such.orb:x"};
	for (int i = 0; i < bad.length; i++) {
	    try {
		sunw.corba.Orb.resolve(bad[i], ServerStub.createRef());
		fail(bad[i]);
	    } catch (MalformedURLException e) {
		assertTrue(bad[i], i < 2);
	    } catch (NonexistentObjectException e) {
		assertEquals(bad[i], 2, i);
	    }
	}
    }

    /**
     * A tabular object of this process that answers its name.
     */
    static ServerRef named(final String who) {
	return ServerSkeleton.createRef(new SingletonServer(), deltas ->
	    new Info[] {new Info("who", Value.createStringValue(who), 1)});
    }

    static void assertFailure(String reason, Failure f) {
	assertEquals(reason, f.reason);
	assertTrue(f.getMessage(), f.getMessage().contains(reason));
    }

    @Test
    public void namingAcrossProcesses() throws Exception {
	AfterTrialCheck.begin(0);
	Program echo = Program.start(null, "4490", "sunw.idl.demo.echo.EchoServer");
	try {
	    echo.waitFor("setup and bound Echo server object OK", 30);
	    ContextRef context = Orb.getContext(Program.host(), 4490);
	    ServerRef mine = named("first");
	    Naming.bind(context, "test.object", mine);
	    // binding sent a copy: the caller's reference still works
	    assertEquals("first", mine.getTabularInfo(false)[0].value.getStringValue());
	    try {
		Naming.bind(context, "test.object", named("second"));
		fail("bound twice");
	    } catch (Failure f) {
		assertFailure("already bound", f);
	    }
	    Naming.rebind(context, "test.object", named("third"));
	    // each resolve hands out a reference of its own
	    for (int i = 0; i < 2; i++) {
		ServerRef found = ServerStub.createRef();
		Naming.resolve(found, context, "test.object");
		assertEquals("third", found.getTabularInfo(false)[0].value.getStringValue());
	    }
	    Naming.unbind(context, "test.object");
	    try {
		Naming.resolve(ServerStub.createRef(), context, "test.object");
		fail("resolved after unbind");
	    } catch (Failure f) {
		assertFailure("not found", f);
	    }
	    try {
		Naming.unbind(context, "test.object");
		fail("unbound twice");
	    } catch (Failure f) {
		assertFailure("not found", f);
	    }
	} finally {
	    echo.stop();
	}
    }

    @Test
    public void idleConnectionIsRecycledAndReopened() throws Exception {
	AfterTrialCheck.begin(0);
	Program echo = Program.start(null, "4490", "sunw.idl.demo.echo.EchoServer");
	try {
	    echo.waitFor("setup and bound Echo server object OK", 30);
	    ServerRef target = ServerStub.createRef();
	    sunw.corba.Orb.resolve(Program.url(4490, "echo"), target);
	    // seven timeout ticks of 10 s: idle past the 60 s recycle time
	    for (int i = 0; i < 7; i++)
		Connection.processAllTimeouts();
	    for (int i = 0; i < 50 && Orb.getPassiveConnectionCount() == 0; i++)
		Thread.sleep(100);
	    assertEquals(1, Orb.getPassiveConnectionCount());
	    assertEquals("JDQ", target.getTabularInfo(false)[2].value.getStringValue());
	    assertEquals(0, Orb.getPassiveConnectionCount());
	    echo.waitFor("reactivated connection from", 10);

	    byte a[] = InetAddress.getByName(Program.host()).getAddress();
	    Connection conn = Connection.findConnection(((a[0] & 0xFF) << 24) | ((a[1] & 0xFF) << 16)
							| ((a[2] & 0xFF) << 8) | (a[3] & 0xFF), 4490);
	    conn.alert(1);
	    assertEquals("JDQ", target.getTabularInfo(false)[2].value.getStringValue());
	    // the recycle request cannot be written: the connection is closed, and not closed again
	    // by its reader as if it were still recycling
	    conn.sockout = new OutputStream() {
		public void write(int b) throws IOException {
		    throw new IOException("broken pipe");
		}
	    };
	    ByteArrayOutputStream log = new ByteArrayOutputStream();
	    PrintStream err = Connection.err;
	    boolean logged = Connection.logConnections;
	    Connection.err = new PrintStream(log, true);
	    Connection.logConnections = true;
	    try {
		for (int i = 0; i < 7; i++)
		    Connection.processAllTimeouts();
		Thread.sleep(1000);
	    } finally {
		Connection.err = err;
		Connection.logConnections = logged;
	    }
	    assertEquals(log.toString(), 2, log.toString().split("closed connection to").length);
	} finally {
	    echo.stop();
	}
    }

    @Test
    public void systemExceptionCrossesTheWire() throws Exception {
	AfterTrialCheck.begin(0);
	File dir = ProgramsTest.boothFolder();
	new File(dir, "writeInFile.text").mkdir();
	Program booth = Program.start(dir, "4492", "sunw.idl.demo.voting.BoothServer");
	try {
	    booth.waitFor("Setup and bound voting booth server object.", 30);
	    BoothRef ref = BoothStub.createRef();
	    sunw.corba.Orb.resolve(Program.url(4492, "votingBooth"), ref);
	    try {
		ref.writeIn("a third way");
		fail("write-in into a folder");
	    } catch (ImplementationLimitException e) {
		assertEquals(3, e.getMinorCode());
	    }
	} finally {
	    booth.stop();
	}
    }

    @Test
    public void marshalBufferRoundTrips() throws Exception {
	MarshalBuffer mb = new MarshalBuffer();
	mb.putByte((byte)-7);
	mb.putShort((short)-300);
	mb.putInt(-70000);
	mb.putLong(-5000000000L);
	mb.putChar('z');
	mb.putString(null);
	mb.putString("");
	mb.putString("door");
	mb.putString("caf\u00e9");
	mb.putBoolean(true);
	mb.putFloat(-1.5f);
	mb.putDouble(2.25);
	mb.putSequencePreamble(3);
	mb.putSequencePreamble(0);
	mb.makeOutIn();
	assertEquals(-7, mb.getByte());
	assertEquals(-300, mb.getShort());
	assertEquals(-70000, mb.getInt());
	assertEquals(-5000000000L, mb.getLong());
	assertEquals('z', mb.getChar());
	assertNull(mb.getString());
	assertEquals("", mb.getString());
	assertEquals("door", mb.getString());
	assertEquals("caf\u00e9", mb.getString());
	assertTrue(mb.getBoolean());
	assertEquals(-1.5f, mb.getFloat(), 0);
	assertEquals(2.25, mb.getDouble(), 0);
	assertEquals(3, mb.getSequencePreamble().length());
	assertEquals(0, mb.getSequencePreamble().length());

	for (int len : new int[] {1000000, -2}) {
	    MarshalBuffer corrupt = new MarshalBuffer();
	    corrupt.putInt(len);
	    corrupt.makeOutIn();
	    try {
		corrupt.getString();
		fail("string length " + len);
	    } catch (ORBException e) {
	    }
	}
    }

    @Test
    public void dataOnlyBufferIsPrintedCopiedAndWrapped() throws Exception {
	MarshalBuffer data = new MarshalBuffer();
	assertTrue(data.toString().startsWith("MarshalBuffer[data=0, doors=0"));
	data.putInt(42);
	MarshalBuffer copy = MarshalBuffer.duplicate(data);
	copy.makeOutIn();
	assertEquals(42, copy.getInt());
	MarshalBuffer outer = new MarshalBuffer();
	data.marshalRelease(outer);
	outer.makeOutIn();
	MarshalBuffer inner = new MarshalBuffer();
	inner.unmarshal(outer);
	assertEquals(42, inner.getInt());
    }

    @Test
    public void onlyAnUpcallIsInADoorCall() {
	assertFalse(Orb.inDoorCall());
    }

    @Test
    public void infoRoundTripsEachValueArm() throws Exception {
	Value values[] = {Value.createStringValue("JDQ"), Value.createIntValue(-42),
			  Value.createRealValue(0.5), Value.createBoolValue(true),
			  Value.createVoidValue(0)};
	MarshalBuffer mb = new MarshalBuffer();
	for (int i = 0; i < values.length; i++)
	    new Info("tag" + i, values[i], 10 + i).marshalDuplicate(mb);
	mb.putInt(1234);
	mb.makeOutIn();
	Info in[] = new Info[values.length];
	for (int i = 0; i < values.length; i++) {
	    in[i] = new Info();
	    in[i].unmarshal(mb);
	    assertEquals("tag" + i, in[i].tag);
	    assertEquals(10 + i, in[i].hint);
	    assertEquals(i, in[i].value.discriminator());
	}
	assertEquals(1234, mb.getInt());
	assertEquals("JDQ", in[0].value.getStringValue());
	assertEquals(-42, in[1].value.getIntValue());
	assertTrue(in[3].value.getBoolValue());
	MarshalBuffer again = new MarshalBuffer();
	in[2].value.marshalRelease(again);
	again.makeOutIn();
	assertEquals(2, again.getInt());
	assertEquals(0.5, again.getDouble(), 0);
    }

    @Test
    public void wireIdsDependOnTheNameAlone() throws Exception {
	OperationDescriptor a = new OperationDescriptor("getTabularInfo", new ExceptionDescriptor[0]);
	OperationDescriptor b = new OperationDescriptor("::X::getTabularInfo", "getTabularInfo", "IDL:X:1.0",
							null, false);
	assertEquals(Subcontract.wireId(a), Subcontract.wireId(b));
	assertFalse(Subcontract.wireId(a) == Subcontract.wireId(new OperationDescriptor("echo", null)));
	assertEquals(Subcontract.wireId(new ExceptionDescriptor("::a::Failure", "F", "id", "c")),
		     Subcontract.wireId(new ExceptionDescriptor("::a::Failure", "G", "id2", "d")));
	String names[] = {"", "a", "zzzzzz", "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ",
			  "::sunw::idl::demo::voting::Ballot::TimedOut", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"};
	for (String n : names)
	    assertTrue(n, Subcontract.wireId(new OperationDescriptor(n, null)) >= 0);
    }
}
