package sunw.idl.demo.chat;

/**
 * Operations shared by the client-side reference and the server-side servant for ChatToken.
 */
public interface ChatTokenOperations {
//
// IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatToken/speak:1.0
//
	/**This is the speak operation, which allows the member to talk */
	void speak(java.lang.String words) throws sunw.corba.SystemException;

//
// IDL:JavaSoft.COM/sunw/idl/demo/chat/ChatToken/signOff:1.0
//
	/**The member is signing off */
	void signOff() throws sunw.corba.SystemException;

}
