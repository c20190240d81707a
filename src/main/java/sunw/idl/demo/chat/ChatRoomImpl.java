/*
 * Chat room servant that keeps enrolled member references in a vector. enroll asks the member for
 * its name, greets it, records it and returns a token tied to this room; tellEverybody sends each
 * recorded member a message, and signOff removes one.
 */
package sunw.idl.demo.chat;

import java.util.Enumeration;
import java.util.Vector;

public class ChatRoomImpl implements ChatRoomServant {

    public ChatRoomImpl(int limit)
    {
	theLimit = limit;
    }

    /**
     * Any exception from getName, speak or token creation makes enroll return null instead of a
     * token.
     */
    public synchronized  ChatTokenRef enroll(ChatMemberRef aMember) {
	try {
		String name = aMember.getName();
		aMember.speak("ChatRoom.enroll: Got you, " + name + "!\n");
		theMembers.addElement(aMember);
		return ChatTokenSkeleton.createRef(new ChatTokenImpl(aMember, name, this));
	} catch (Exception e) {
		System.out.println("ChatRoomImpl.enroll: caught a " + e);
		return null;
	}
    }

    public void tellEverybody(String aString, String name)
    {
	Enumeration elements = theMembers.elements();
	while (elements.hasMoreElements()) {
		ChatMemberRef member = (ChatMemberRef) elements.nextElement();
		try {
			// A failure reaching one member is ignored, so the others still get the message.
			member.speak(name + " says: " + aString + "\n");
		} catch (Exception ignore) {
		}
	}
    }

    public void signOff(ChatMemberRef member)
	{	theMembers.removeElement(member); }

    private int    		theLimit;
    private Vector		theMembers = new Vector();

}
