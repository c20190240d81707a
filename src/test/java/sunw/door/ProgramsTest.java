package sunw.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/**
 * The command-line jobs, each run as the program itself in its own JVM.
 */
public class ProgramsTest {

    /**
     * A booth's working folder: a copy of the shipped question.
     */
    static File boothFolder() throws Exception {
	File dir = Files.createTempDirectory("booth").toFile();
	Files.copy(new File("theQuestion.text").toPath(), new File(dir, "theQuestion.text").toPath(),
		   StandardCopyOption.REPLACE_EXISTING);
	return dir;
    }

    @Test
    public void plainStartStopsAtTheTrialCheck() throws Exception {
	Program echo = Program.run(null, null, "sunw.idl.demo.echo.EchoServer");
	assertEquals(1, echo.exit(30));
	assertTrue(echo.output().contains("IDL runtime error: free trial period expired on 1/1/97"));
	assertTrue(echo.output().contains("java.lang.Error: free trial period expired"));
	assertFalse(echo.output().contains("setup and bound"));
	try {
	    new Socket(Program.host(), 4490).close();
	    fail("something listens on 4490");
	} catch (java.net.ConnectException e) {
	}
    }

    @Test
    public void echoServerRejectsABadFlag() throws Exception {
	Program echo = Program.run(null, null, "sunw.idl.demo.echo.EchoServer", "-x");
	assertEquals(20, echo.exit(30));
	assertTrue(echo.output().contains("Syntax is \"EchoServer [-v]\""));
    }

    @Test
    public void observePrintsEchoAndDoorOrb() throws Exception {
	Program echo = Program.start(null, "4490", "sunw.idl.demo.echo.EchoServer");
	try {
	    echo.waitFor("setup and bound Echo server object OK", 30);
	    Program observe = Program.start(null, "0", "sunw.idl.util.Observe",
		Program.url(4490, "echo"), Program.url(4490, "door-orb"), Program.url(4490, "nothing"));
	    assertEquals(0, observe.exit(30));
	    String out = observe.output();
	    for (String line : new String[] {"Calls  :  0", "Bogosities  :  0", "Author  :  JDQ",
		    "Date  :  1/17/96", "Hostname  :  " + Program.host(), "Port  :  4490",
		    "Server threads  :  ", "URL = " + Program.url(4490, "nothing") + "\nCouldn't connect: "})
		assertTrue(line + " in\n" + out, out.contains(line));
	} finally {
	    echo.stop();
	}
    }

    @Test
    public void boothRestartAndObserve() throws Exception {
	File dir = boothFolder();
	Program booth = Program.start(dir, "4492", "sunw.idl.demo.voting.BoothServer");
	try {
	    booth.waitFor("Setup and bound voting booth server object.", 30);
	    Program observe = Program.start(null, "0", "sunw.idl.util.Observe",
					    Program.url(4492, "votingBooth"));
	    assertEquals(0, observe.exit(30));
	    String out = observe.output();
	    for (String tag : new String[] {"In favor  :  ", "Opposed  :  ", "Abstentions  :  ",
					    "Voters  :  17"})
		assertTrue(tag + " in\n" + out, out.contains(tag));

	    assertEquals(0, Program.start(null, "0", "sunw.idl.demo.voting.BoothRestart",
					  Program.host()).exit(30));
	    booth.waitFor("theQuestion: Should", 2, 10);
	    Program none = Program.start(null, "0", "sunw.idl.demo.voting.BoothRestart");
	    assertEquals(1, none.exit(30));
	    assertTrue(none.output().contains("usage is: BoothRestart server"));
	} finally {
	    booth.stop();
	}
    }

    @Test
    public void pingersCallTheStatusServer() throws Exception {
	Program status = Program.start(null, "6500", "sunw.door.test.StatusServer");
	try {
	    status.waitFor("setup and bound Status server object OK", 30);
	    Program pinger = Program.start(null, "0", "sunw.door.test.Pinger", Program.host(), "10", "20");
	    assertEquals(0, pinger.exit(60));
	    assertTrue(pinger.output().contains("Pinger exiting OK"));
	    Program parallel = Program.start(null, "0", "sunw.door.test.ParallelPinger",
					     Program.host(), "10", "20");
	    assertEquals(0, parallel.exit(60));
	    assertEquals(5, Program.start(null, "0", "sunw.door.test.Pinger").exit(30));
	    status.waitFor(" calls/second.", 20);
	} finally {
	    status.stop();
	}
    }
}
