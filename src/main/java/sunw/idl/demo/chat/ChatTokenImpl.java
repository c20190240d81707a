package sunw.idl.demo.chat;

/** This is the implementation of the ChatToken interface.
 * A Token is created for a ChatMember when they enroll in a
 * ChatRoom. The Member holds on to the Token, and whenever
 * they wish to speak, they invoke on it.
 */
public class ChatTokenImpl implements ChatTokenServant {
	/**
	 * The member is kept so that signOff can tell the room which member is leaving.
	 */
	ChatTokenImpl(ChatMemberRef who, String name, ChatRoomImpl room) {
		theMember = who;
		theName = name;
		theRoom = room;
	}

	/** The Token holder wishes to speak. */
	public synchronized void speak(String words) {
		theRoom.tellEverybody(words, theName);
	}

	/** The member is signing off. */
	public void signOff () {
		theRoom.signOff(theMember);
	}

	public ChatMemberRef getMember() {
		return(theMember);
	}

	private ChatMemberRef theMember;
	private String theName;
	private ChatRoomImpl theRoom;
}
