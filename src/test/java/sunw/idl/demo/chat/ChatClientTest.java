package sunw.idl.demo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;

import org.junit.Test;

import host.AppletHost;
import sunw.door.AfterTrialCheck;
import sunw.door.Program;

public class ChatClientTest {

    /**
     * On the event thread, as AWT delivers a button's action.
     */
    static void press(ChatClient applet, Button button) throws Exception {
	EventQueue.invokeAndWait(() ->
	    applet.action(new Event(button, Event.ACTION_EVENT, button.getLabel()), button.getLabel()));
    }

    static ChatClient member(String name) throws Exception {
	ChatClient applet = (ChatClient)AppletHost.run("sunw.idl.demo.chat.ChatClient",
	    new String[] {"url=" + Program.url(4491, "the.chat.room")});
	EventQueue.invokeAndWait(() -> applet.nameField.setText(name));
	press(applet, applet.setNameButton);
	return applet;
    }

    static void say(ChatClient applet, String text) throws Exception {
	EventQueue.invokeAndWait(() -> applet.typeField.setText(text));
	press(applet, applet.sayButton);
    }

    @Test
    public void chatClient() throws Exception {
	AfterTrialCheck.begin(0);
	Program room = Program.start(null, "4491", "sunw.idl.demo.chat.ChatServer");
	try {
	    room.waitFor("setup and bound the.chat.room server object OK", 30);
	    ChatClient nameless = member("");
	    assertEquals("Need to give a name before \"Set Name\"", nameless.nameField.getText());
	    assertEquals(null, nameless.chatRoom);

	    ChatClient ann = member("ann"), bob = member("bob");
	    assertTrue(ann.messageArea.getText().contains("ChatRoom.enroll: Got you, ann!"));
	    assertTrue(bob.messageArea.getText().contains("ChatRoom.enroll: Got you, bob!"));
	    say(ann, "hello");
	    assertTrue(ann.messageArea.getText().contains("ann says: hello"));
	    assertTrue(bob.messageArea.getText().contains("ann says: hello"));

	    press(ann, ann.signOffButton);
	    say(bob, "bye");
	    assertTrue(bob.messageArea.getText().contains("bob says: bye"));
	    assertFalse(ann.messageArea.getText().contains("bob says: bye"));

	    // the standalone window, given the room's url
	    ChatClient.main(new String[] {Program.url(4491, "the.chat.room")});
	    ChatClient window = null;
	    for (Frame f : Frame.getFrames())
		if (f.isShowing() && f.getComponentCount() == 1 && f.getComponent(0) instanceof ChatClient)
		    window = (ChatClient)f.getComponent(0);
	    ChatClient cy = window;
	    EventQueue.invokeAndWait(() -> cy.nameField.setText("cy"));
	    press(window, window.setNameButton);
	    assertTrue(window.messageArea.getText().contains("ChatRoom.enroll: Got you, cy!"));
	    for (ChatClient applet : new ChatClient[] {nameless, ann, bob, window})
		((Window)applet.getParent()).dispose();
	} finally {
	    room.stop();
	}
    }
}
