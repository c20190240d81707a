package sunw.idl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Label;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.Test;

import host.AppletHost;
import sunw.door.AfterTrialCheck;
import sunw.door.Program;
import sunw.idl.demo.echo.EchoRef;
import sunw.idl.demo.echo.EchoStub;

public class TabulatorTest {

    /**
     * The text of each label in one of the applet's columns (0 tags, 1 values).
     */
    static String column(Tabulator applet, int index) {
	Container column = (Container)applet.getComponent(index);
	String text = "";
	for (int i = 0; i < column.getComponentCount(); i++)
	    text += ((Label)column.getComponent(i)).getText() + "|";
	return text;
    }

    @Test
    public void tabulator() throws Exception {
	AfterTrialCheck.begin(0);
	Program echo = Program.start(null, "4490", "sunw.idl.demo.echo.EchoServer");
	try {
	    echo.waitFor("setup and bound Echo server object OK", 30);
	    String url = Program.url(4490, "echo");
	    Tabulator applet = (Tabulator)AppletHost.run("sunw.idl.util.Tabulator",
							 new String[] {"url=" + url, "seconds=1"});
	    assertEquals("Calls|Bogosities|Author|Date|", column(applet, 0));
	    assertEquals("0|0|JDQ|1/17/96|", column(applet, 1));
	    assertEquals(1, ((Container)applet.getComponent(2)).getComponentCount());

	    EchoRef target = EchoStub.createRef();
	    sunw.corba.Orb.resolve(url, target);
	    for (int i = 0; i < 3; i++)
		target.echo("tick");
	    for (int i = 0; i < 50 && !column(applet, 1).startsWith("3|"); i++)
		Thread.sleep(100);
	    assertEquals("3|0|JDQ|1/17/96|", column(applet, 1));
	    ((Window)applet.getParent()).dispose();

	    Tabulator without = (Tabulator)AppletHost.run("sunw.idl.util.Tabulator", new String[0]);
	    Field error = Tabulator.class.getDeclaredField("error");
	    error.setAccessible(true);
	    assertTrue(((String)error.get(without)).startsWith("Missing parameter: url\n" + Tabulator.syntax));
	    ((Window)without.getParent()).dispose();
	} finally {
	    echo.stop();
	}
    }

    /**
     * Tabulator gives a chart a line for each graph hint that follows; a chart draws as many as it
     * has colors.
     */
    @Test
    public void chartTakesNoMoreLinesThanColors() {
	Chart chart = new Chart(null);
	chart.setSize(200, 100);
	chart.ready = true;
	for (int i = 0; i < 6; i++) {
	    chart.setLegend(i, "line " + i);
	    chart.setValue(i, 10 * i);
	}
	chart.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
    }
}
