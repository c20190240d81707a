package sunw.idl.demo.echo;

import static org.junit.Assert.assertEquals;

import java.awt.Event;
import java.awt.EventQueue;

import org.junit.Test;

import host.AppletHost;
import sunw.door.AfterTrialCheck;
import sunw.door.Program;

public class EchoClientTest {

    /**
     * Types text and presses the button, on the event thread as AWT does.
     */
    static void call(EchoClient applet, String text) throws Exception {
	EventQueue.invokeAndWait(() -> {
	    applet.inField.setText(text);
	    applet.action(new Event(applet.echoButton, Event.ACTION_EVENT, "Call Echo server"),
			  "Call Echo server");
	});
    }

    @Test
    public void echoClient() throws Exception {
	AfterTrialCheck.begin(0);
	Program echo = Program.start(null, "4490", "sunw.idl.demo.echo.EchoServer");
	try {
	    echo.waitFor("setup and bound Echo server object OK", 30);
	    EchoClient applet = (EchoClient)AppletHost.run("sunw.idl.demo.echo.EchoClient",
		new String[] {"url=" + Program.url(4490, "echo")});
	    String longer = "";
	    for (int i = 0; i < 15; i++)
		longer += "0123456789";
	    call(applet, longer);
	    assertEquals(longer.substring(0, 100), applet.outField.getText());
	    for (int i = 0; i < 5; i++) {
		call(applet, "Hi there!");
		assertEquals("Hi there!", applet.outField.getText());
	    }
	    call(applet, "Hi there!");
	    assertEquals("Yawn.", applet.outField.getText());
	    assertEquals(7, applet.count);
	    applet.getParent().setVisible(false);

	    EchoClient without = (EchoClient)AppletHost.run("sunw.idl.demo.echo.EchoClient",
							    new String[0]);
	    assertEquals("bad parameters", without.error);
	    without.getParent().setVisible(false);
	} finally {
	    echo.stop();
	}
    }
}
