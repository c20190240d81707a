package sunw.idl.demo.chat;

import java.awt.TextArea;

/**
 * Local member whose speak output goes to the given text area.
 */
public class ChatMemberImpl implements ChatMemberServant {

    String	theName;
    TextArea	theField;

    public ChatMemberImpl(String name, TextArea messageArea)
    {
	theName = name;
	theField = messageArea;
    }

    public String getName() {
	return theName;
    }

    public synchronized void speak(String aString){
	//	Appends the text to the message area; synchronized so that
	//	concurrent calls do not interleave their insertions.
	System.out.println("PlayerImpl["+theName+"].speak: " + aString);
	// New text goes at the current end of the area, so messages appear in arrival order.
	int len = theField.getText().length();
	theField.insertText(aString, len);
    }

    public void removed(String aString) {
	// The removal notice reaches the user through the same speak path.
	speak("I've been removed; reason: " + aString);
    }

}
