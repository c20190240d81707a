/*
 * Operations a chat member offers: report its name, receive text, and receive removal notice.
 */
package sunw.idl.demo.chat;

import sunw.corba.SystemException;

public interface ChatMemberOperations {

	//
	// IDL operations
	//
	public String getName() throws SystemException;

	public void speak(String aString) throws SystemException;

	public void removed(String aString) throws SystemException;

}
