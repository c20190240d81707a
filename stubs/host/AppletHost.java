/*
 * Stand-in for a browser's applet host: no served package runs applets on JDK 17 here, so this
 * does the host's part and nothing more. It opens a Frame holding the applet, answers
 * getParameter from name=value arguments, getDocumentBase and getCodeBase as the working folder,
 * showStatus to standard error, then calls init() and start(); closing the window calls stop()
 * and destroy() and exits. The rest of AppletContext answers nothing.
 *
 *	java -cp target/classes host.AppletHost CLASS name=value...
 */
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AppletHost implements AppletStub, AppletContext {
    private Hashtable params = new Hashtable();
    private Applet applet;
    private Frame frame;

    public static void main(String[] args) throws Exception {
	String params[] = new String[args.length - 1];
	System.arraycopy(args, 1, params, 0, params.length);
	run(args[0], params);
    }

    /**
     * Hosts a new instance of the applet class in a shown frame, and returns it.
     */
    public static Applet run(String className, String[] params) throws Exception {
	final AppletHost host = new AppletHost();
	for (int i = 0; i < params.length; i++) {
	    int eq = params[i].indexOf('=');
	    host.params.put(params[i].substring(0, eq), params[i].substring(eq + 1));
	}
	host.applet = (Applet)Class.forName(className).getDeclaredConstructor().newInstance();
	host.frame = new Frame(className);
	host.frame.add("Center", host.applet);
	host.frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		host.applet.stop();
		host.applet.destroy();
		System.exit(0);
	    }
	});
	host.applet.setStub(host);
	host.applet.init();
	host.applet.start();
	host.frame.setSize(500, 300);
	host.frame.setVisible(true);
	return host.applet;
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase() {
	try {
	    return new File(".").getAbsoluteFile().toURI().toURL();
	} catch (Exception e) {
	    return null;
	}
    }
    public String getParameter(String name) { return (String)params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    // AppletContext
    public void showStatus(String status) { System.err.println(status); }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
