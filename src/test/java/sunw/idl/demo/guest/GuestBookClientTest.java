package sunw.idl.demo.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Window;

import org.junit.Test;

import host.AppletHost;
import sunw.door.AfterTrialCheck;
import sunw.door.Program;

public class GuestBookClientTest {

    /**
     * Fills in the fields and presses Submit, on the event thread as AWT does.
     */
    static void submit(GuestBookClient applet, String signature, String comments) throws Exception {
	EventQueue.invokeAndWait(() -> {
	    applet.sigField.setText(signature);
	    applet.comments.setText(comments);
	    applet.action(new Event(applet.submitButton, Event.ACTION_EVENT, "Submit"), "Submit");
	});
    }

    @Test
    public void guestBookClient() throws Exception {
	AfterTrialCheck.begin(0);
	Program book = Program.start(null, "4493", "sunw.idl.demo.guest.GuestBookServer");
	try {
	    book.waitFor("setup and bound the.guest.book server object OK", 30);
	    GuestBookClient applet = (GuestBookClient)AppletHost.run("sunw.idl.demo.guest.GuestBookClient",
		new String[] {"url=" + Program.url(4493, "the.guest.book")});
	    submit(applet, "ann@example.com", "Nice doors.");
	    assertEquals("Thanks for the comments.", applet.response);
	    submit(applet, "ann@example.com", "");
	    assertEquals("Thanks for visiting.", applet.response);
	    book.waitFor("Nice doors.", 10);
	    assertTrue(book.output().contains(": ann@example.com"));
	    ((Window)applet.getParent()).dispose();
	} finally {
	    book.stop();
	}
    }
}
