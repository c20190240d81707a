package sunw.idl.demo.voting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;

import host.AppletHost;
import sunw.door.AfterTrialCheck;
import sunw.door.Program;

public class VoterClientTest {

    static VoterClient voter() throws Exception {
	return (VoterClient)AppletHost.run("sunw.idl.demo.voting.VoterClient",
	    new String[] {"url=" + Program.url(4492, "votingBooth")});
    }

    /**
     * The applet's components in the order start() adds them: Yes, No, question, Write-in,
     * write-in text.
     */
    static Checkbox yes(VoterClient applet) {
	return (Checkbox)applet.getComponent(0);
    }

    /**
     * On the event thread, as AWT delivers a click: the box toggles, then its action.
     */
    static void clickYes(VoterClient applet) throws Exception {
	EventQueue.invokeAndWait(() -> {
	    Checkbox box = yes(applet);
	    box.setState(!box.getState());
	    applet.action(new Event(box, Event.ACTION_EVENT, box.getState()), box.getState());
	});
    }

    static String error(VoterClient applet) throws Exception {
	Field error = VoterClient.class.getDeclaredField("theError");
	error.setAccessible(true);
	return (String)error.get(applet);
    }

    @Test
    public void voterClient() throws Exception {
	AfterTrialCheck.begin(0);
	File dir = Files.createTempDirectory("booth").toFile();
	File question = new File(dir, "theQuestion.text");
	Files.copy(new File("theQuestion.text").toPath(), question.toPath());
	Program booth = Program.start(dir, "4492", "sunw.idl.demo.voting.BoothServer");
	try {
	    booth.waitFor("Setup and bound voting booth server object.", 30);
	    VoterClient first = voter();
	    String asked = new String(Files.readAllBytes(question.toPath()));
	    assertEquals(asked, ((TextArea)first.getComponent(2)).getText());
	    clickYes(first);
	    assertEquals(null, error(first));

	    VoterClient second = voter();
	    assertTrue(yes(second).getState());

	    EventQueue.invokeAndWait(() -> {
		((TextArea)first.getComponent(4)).setText("a third way");
		Button writeIn = (Button)first.getComponent(3);
		first.action(new Event(writeIn, Event.ACTION_EVENT, "Write-in"), "Write-in");
	    });
	    String written = new String(Files.readAllBytes(new File(dir, "writeInFile.text").toPath()));
	    assertTrue(written, written.endsWith("\na third way\n"));

	    Files.write(question.toPath(), "Should the booth ask again?\n".getBytes());
	    assertEquals(0, Program.start(null, "0", "sunw.idl.demo.voting.BoothRestart",
					  Program.host()).exit(30));
	    clickYes(first);
	    assertEquals("Ballot timed out", error(first));
	    ((Window)first.getParent()).dispose();
	    ((Window)second.getParent()).dispose();
	} finally {
	    booth.stop();
	}
    }
}
