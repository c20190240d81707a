package sunw.idl.demo.echo;

import static org.junit.Assert.assertEquals;

import java.awt.Event;

import org.junit.Test;

import host.AppletHost;
import sunw.door.AfterTrialCheck;
import sunw.door.Program;

public class EchoClientTest {

    static void call(EchoClient applet) {
	applet.action(new Event(applet.echoButton, Event.ACTION_EVENT, "Call Echo server"),
		      "Call Echo server");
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
	    applet.inField.setText(longer);
	    call(applet);
	    assertEquals(longer.substring(0, 100), applet.outField.getText());
	    applet.inField.setText("Hi there!");
	    for (int i = 0; i < 5; i++) {
		call(applet);
		assertEquals("Hi there!", applet.outField.getText());
	    }
	    call(applet);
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
