/*
 * Applet that calls a remote Echo object and shows its replies. init reads the "url" parameter.
 * start hands a fresh stub and that url to Orb.resolve, then builds a button with an input field
 * and an output field. Each button click sends the input text through the stub's echo and shows
 * the reply, and paint displays how many calls succeeded. Any failure goes through setError, which
 * clears the components so paint shows only the message; stop drops the stub and the components.
 */
package sunw.idl.demo.echo;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.TextField;

import sunw.corba.Orb;

/**
 * A basic Echo client applet.
 */

public class EchoClient extends Applet {
    public void usage () {
	System.err.println ("The EchoClient applet needs to have a " +
			    "\"url\" parameter defined:");
	System.err.println ("   e.g. <param name=url value=" +
			    "idl:sunw.door://echohost.example:4490/services/Echo>");
	setError ("bad parameters");
    }

    // Applet implementation
    public synchronized void init () {
	url = getParameter ("url");
	// getParameter returns null when the page sets no url, and badArgs then makes start return at
	// once, with no connection and no UI.
	if (url == null) {
	    usage ();
	    badArgs = true;
	}
    }

    public void start () {
	if (badArgs) return;

        // Attempt to bind to the service backing `url'.
	error = null;
	showStatus ("Connecting to server at " + url);
        try {
	    try {
		// createRef builds a stub over a Null representation; it is then passed with url to
		// Orb.resolve to be bound.
		target = EchoStub.createRef();
		Orb.resolve(url, target);
	    } catch (Exception e) {
		System.err.println ("Couldn't resolve " + url + " : " + e);
		setError ("Couldn't resolve Echo object " + url);
		// Returning here skips the layout below, so only the error text is drawn.
		return;
	    }
	    error = null;
	    repaint();
        } catch (Throwable e) {
            System.err.println ("EchoClient.start caught: " + e);
            e.printStackTrace();
            setError ("EchoClient.start failed : " + e);
        }

	// Lay out the UI.
	setLayout(null);
	// Clears any components from an earlier start so a restart does not add a second set.
	removeAll();
	echoButton = new Button("Call Echo server");
	add(echoButton);
	// With a null layout nothing is placed automatically, so each component gets explicit x, y,
	// width and height.
	echoButton.reshape(15,10,110,25);
	inField = new TextField("Hi there!", 25);
	add(inField);
	inField.reshape(200,5,280,30);
	outField = new TextField("", 25);
	add(outField);
	outField.reshape(200,40,280,30);
    }

    public void stop() {
	target = null;
	removeAll();
    }

    public void paint(Graphics g) {
	// A set error replaces the whole display, labels and count included.
	if (error != null) {
	    g.drawString (error, 44, 20);
	} else {
	    super.paint(g);
	    g.drawString(count + " Echo calls", 33,60);
	    g.drawString("Input:", 145, 25);
	    g.drawString("Output:", 145, 60);
	}
    }

    public boolean action(Event evt, Object what) {
	// Returning false marks events from anything but the button as unhandled.
	if (evt.target != echoButton) return false;

	try {
	    // Both are null before start finishes, and target is null again after stop, so a click
	    // then only repaints.
	    if (target != null && inField != null) {
		String input = inField.getText();
		// Caps the request, e.g. a 150-character input sends only its first 100 characters.
		if (input.length() > 100) {
		    input = input.substring (0, 100);
		}
		String output = target.echo(input);
		outField.setText(output);
		// Counted only when echo returned without throwing.
		count++;
	    }
	} catch (Exception e) {
	    System.err.println ("Caught exception while invoking Echo: " + e);
	    setError ("exception while talking to target");
	    e.printStackTrace();
	}

	repaint();
	return true;
    }

    // Error handling
    void setError (String s) {
	error = s;
	// Removing the components stops further clicks and leaves paint drawing only the message.
	removeAll();
	repaint ();
    }

    boolean badArgs = false;
    String url;
    EchoRef target;
    String error;
    int    count;
    Button echoButton;
    TextField inField, outField;
}
