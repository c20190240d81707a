package sunw.idl.demo.chat;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

import sunw.corba.Orb;

/**
 * A CORBA chat client applet.  After a name is set, the client
 * enrolls a ChatMember with the remote ChatRoom found at the "url"
 * parameter, and can then say messages to the room or sign off.
 */

public class ChatClient extends Applet {

    boolean debug = false;
    String url;
    ChatRoomRef chatRoom;
    /**
     * Describes the last failure. It is cleared to null once the room resolves.
     */
    String trouble = "Not initialized yet";
    String myName;
    ChatTokenRef myToken;
    ChatMemberRef theChatMemberRef;
    Button setNameButton;
    Button sayButton;
    Button signOffButton;
    TextField nameField;
    TextField typeField;
    TextArea messageArea;



    /**
     * Tell any applet installers how to make non-default selections.
     */

    public void usage () {
	System.err.println("The ChatClient applet needs to have the following parameter defined:");
	System.err.println("        \"url\" to that of the target ChatRoom object.");
	// usage always throws, so init never reaches initialize without a url.
	throw new Error("Bad parameters");
    }

    /**
     * Do some local initialization -- visual components here.
     * The location of the remote ChatRoom object comes from the
     * required "url" parameter.
     */

    public synchronized void init() {
	url = getParameter("url");
	if (url == null) { usage(); }
	this.initialize();
    }


    void initialize() {
	Font font = new Font("Helvetica", Font.BOLD, 14);

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	// Initialize the constraints so that the default is to
	// have the component centered horizontally.  These constraints
	// are used by default, unless another constraint is passed
	// in by setConstraints().

	c.fill = GridBagConstraints.NONE;
	// weightx 1.0 spreads spare width, and REMAINDER gives each panel its own row.
	c.weightx = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;

	setLayout(gridBag);

	Panel p1 = new Panel();

	    // The same constraints object c is applied to every panel.
	    gridBag.setConstraints(p1, c);
	    this.add(p1);
	    p1.add(setNameButton = new Button("Set Name"));
	    p1.add(nameField=new TextField(20)).setFont(font);
	    p1.add(signOffButton=new Button("SignOff"));
	    // SignOff and Say stay disabled until Set Name has run connect.
	    signOffButton.disable();

	Panel p2 = new Panel();
	    gridBag.setConstraints(p2, c);
	    this.add(p2);
	    p2.add(new Label("Messages: "));
	    p2.add(messageArea = new TextArea (6,30));

	Panel p4 = new Panel();
	    gridBag.setConstraints(p4, c);
	    this.add(p4);
	    p4.add(sayButton = new Button("Say"));
	    sayButton.disable();
	    p4.add(typeField=new TextField(20));

    }

    /**
     * Create the local ChatMember, resolve the remote ChatRoom
     * and enroll the member in it.
     */

    private void connect()
    {
	if (myName == null) {
	    throw new Error ("need a non-null myName to connect");
	}
	try {
		System.out.println("Creating a ChatMember...");
		// The local member is exported before the room is resolved, so the room can call getName
		// and speak on it during enroll.
		theChatMemberRef = ChatMemberSkeleton.createRef (new ChatMemberImpl(myName, messageArea));
		try {
			// A stub on a Null representation, passed to Orb.resolve together with url.
			chatRoom = ChatRoomStub.createRef();
			Orb.resolve (url, chatRoom);
			trouble = null;
		} catch (Exception e){
				System.err.println("Couldn't resolve " + url + " : " + e);
				chatRoom = null;
				trouble = "Couldn't resolve Set object on " + url;
		}
    		// Enroll is tried only after a successful resolve. A failed enroll also clears
    		// chatRoom, so Say reports not connected.
    		if (chatRoom!=null) {
			try {
	    			myToken = chatRoom.enroll(theChatMemberRef);
			} catch (Exception e) {
				System.err.println("Couldn't enroll: " + e);
				e.printStackTrace();
				chatRoom = null;
				trouble = "Couldn't enroll";
			}
		}
		repaint();

	} catch (Throwable e) {
	    System.err.println("SetClient.start caught: " + e);
	    e.printStackTrace();
	    throw new Error("SetClient.start failed : " + e);
	}
    }

    public void start() {
    }

    /**
     * Stop -- called by a browser's applet system when a page becomes non-"current".
     */

    public void stop() {
    }

    /**
     * Handle action events (Say & Signoff & Set Name).
     */

    public boolean action(Event evt, Object arg) {
	if ("SignOff".equals (arg)) {
		sayButton.disable();
		signOffButton.disable();
		setNameButton.disable();
		try {
			// myToken is null when enroll failed or returned null. The resulting exception is
			// caught below.
			myToken.signOff();
		} catch (Exception e) {
			System.err.println("Caught exception while invoking signOff: " + e);
			trouble = "exception while talking to chatRoom";
		}
		return true;	// indicate handled
	}
	if ("Say".equals (arg)) {
		// chatRoom is non-null only after both resolve and enroll succeeded.
		if (chatRoom==null) {
			trouble = "Need to set your name (& connect) first";
			return true;	// handled
		}
		try {
			myToken.speak(typeField.getText());
		} catch (Exception e) {
			System.err.println("Caught exception while invoking Say: " + e);
			trouble = "exception while talking to dealer";
		}
		return true;
	}
	if ("Set Name".equals (arg)) {
		myName = nameField.getText();
		if (myName==null || myName.length()==0) {
			nameField.setText("Need to give a name before \"Set Name\"");
			return true;	// handled
		}
		// connect reports failure only through trouble, so the buttons below are enabled either
		// way.
		connect();
		nameField.setEditable(false);
		setNameButton.disable();
		signOffButton.enable();
		sayButton.enable();
		return true;
	}
	return false;
    }

    /**
     * Standalone run calls initialize directly and skips init. The room's url is the one argument;
     * without it, url stays null.
     */
    public static void main(String[] argv) {
        Frame f = new Frame();
        ChatClient sc = new ChatClient();
        if (argv.length > 0) sc.url = argv[0];
        sc.initialize();
        f.add("Center", sc);
        f.resize(300, 300);
        f.show();
    }

}
