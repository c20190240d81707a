/*
 * Initializes the ORB on servicePort, wraps a ChatRoomImpl in a skeleton-backed reference and
 * publishes it under pathName. A naming Failure is printed and ends main.
 */
package sunw.idl.demo.chat;

import sunw.door.Orb;
import sunw.door.naming.Failure;

class ChatServer {
	public static void main(String argv[]) {
		Orb.initialize(servicePort);
		try {
			ChatRoomRef chatRoomRef = ChatRoomSkeleton.createRef(new ChatRoomImpl(10));
			// now publish it in a name space
			Orb.publish(pathName, chatRoomRef);
		} catch(Failure e) {
			System.err.println("Couldn't bind object in naming context: " + e.getMessage());
			return;
		};

		System.err.println("setup and bound " + pathName + " server object OK");
	}

	static int servicePort = 4491;
	static String pathName = "the.chat.room";
}
