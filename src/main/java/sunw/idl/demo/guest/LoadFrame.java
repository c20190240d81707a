/*
 * Small read-only message window shown at a given screen position while the applet connects. The
 * constructor lays it out and shows it at once, so whoever creates it has to dispose it.
 */
package sunw.idl.demo.guest;

import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextComponent;

/**
 * This frame can be displayed while we wait for an initial URL
 * connection to succeed.
 *
 */
class LoadFrame extends Frame {
    
    private final String loadMsg = 
	"Please wait while classes are fetched via http.\n\n" +
	    "In JDK1.0, each class loaded requires one http connection.\n" +
		"In the future ZIP format will be used so that all classes\n" +
		    "can be fetched in a single http connection";
    
    LoadFrame(int x, int y) {
	super();
	setTitle("Load Information");
	TextComponent ta = new TextArea(loadMsg, 6, 50);
	ta.setEditable(false);
	add("Center", ta);
	pack();
	move(x, y);
	show();
    }
    
    public boolean handleEvent(Event evt) {
	// Closing the window disposes it; every other event, including actions not labelled Dismiss,
	// returns false.
	switch(evt.id) {	    
	case Event.WINDOW_DESTROY:
	    {
		dispose();
		return true;
	    }
	case Event.ACTION_EVENT:
	    {
		if ("Dismiss".equals(evt.arg)) {
		    dispose();
		    return true;
		}
	    }
	}
	return false;
    }
}
