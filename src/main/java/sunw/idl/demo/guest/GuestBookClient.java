/*
 * Applet front end that reads the "url" parameter in init, then in start creates a GuestBook stub
 * and resolves it against that url while a LoadFrame is shown. Once resolved, start builds an
 * absolutely positioned form with an email field, a comment area and a Submit button. Submit sends
 * both texts through register, and paint draws the reply. Failures go through setError, which
 * removes the components so paint shows only the message. stop drops the stub and the components,
 * so a later start rebuilds everything.
 */
package sunw.idl.demo.guest;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;

import sunw.corba.Orb;

public class GuestBookClient extends Applet {
    public void usage() {
	System.err.println("The GuestBookClient applet needs to have the following parameter defined:");
	System.err.println("        \"url\" with a value string of the target URL.");
	setError("bad parameters");
    }
    public synchronized void init() {
	url = getParameter("url");
	if (url == null) {
	    usage();
	    badArgs = true;
	}
    }

    public void start () {
	// When init found no url, start leaves the applet showing the usage error.
	if (badArgs) return;
	error = null;
	showStatus("Connecting to server at " + url);
	Point location = location();
	LoadFrame orbLoadFrame = new LoadFrame(location.x + 50, location.y + 20);
	try {
	    try {
		// The stub starts on a Null representation, and it goes with the url to Orb.resolve. Any
		// exception ends start before the form is built.
		target = GuestBookStub.createRef();
		Orb.resolve(url, target);
	    } catch (Exception e) {
		System.err.println("Couldn't resolve "+url+" : "+e);
		setError("Couldn't resolve GuestBook object at "+url);
		orbLoadFrame.dispose();
		return;
	    }
	    error = null;
	    repaint();
	} catch (Throwable t) {
	    System.err.println("GuestBookClient.start caught: "+t);
	    t.printStackTrace();
	    throw new Error("GuestBookClient.start failed : "+t);
	}
	if (orbLoadFrame != null) {
	    orbLoadFrame.dispose();
	    orbLoadFrame = null;
	}
	setLayout(null);
	removeAll();
	sigField = new TextField("",40);
	add(sigField);
	sigField.reshape(150,5,280,30);
	comments = new TextArea("");
	add(comments);
	comments.reshape(10,75,400,100);
	submitButton = new Button("Submit");
	add(submitButton);
	submitButton.reshape(10,188,100,25);
    }

    public void stop () {
	target = null;
	this.removeAll();
    }

    public void paint (Graphics g) {
	if (error != null) {
	    g.drawString(error,44,20);
	    return;
	}
	super.paint(g);
	g.drawString("Your email address: ", 10, 25);
	g.drawString("Your comments: ", 10, 65);
	g.drawString(response, 10, 232);
    }
                                                         
    public boolean action (Event e, Object o) {
	if (e.target == submitButton) {
	    try {
		if (target != null) {
		    String signature = sigField.getText();
		    // Signatures over 1000 characters are cut to their first 1000, so a 1500-character
		    // entry sends 1000.
		    if (signature.length() > 1000) {
			signature = signature.substring(0,1000);
		    }
		    String comment = comments.getText();
		    if (comment.length() > 32000) {
			comment = comment.substring(0,30000);
		    }
		    response = target.register(signature,comment);
		}
	    } catch (Exception ex) {
		System.err.println("Caught exception while invoking Echo: " + ex);
		setError("exception while talking to target");
		ex.printStackTrace();
	    }
	    repaint();
	    // Returning true marks the Submit event as handled; other events return false so AWT
	    // passes them on.
	    return true;
	}
	return false;
    }

    void setError(String errorMsg) {
	error = errorMsg;
	removeAll();
	repaint();
    }

    boolean badArgs = false;
    GuestBookRef target;
    TextField sigField;
    TextArea comments;
    Button submitButton;
    String response = "";
    String error;
    String url;
}
