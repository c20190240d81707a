/*
 * Server-side register that logs the caller's host name and both texts to standard output between
 * separator lines, then picks a reply by length.
 */
package sunw.idl.demo.guest;

import java.io.OutputStream;

import sunw.corba.SystemException;
import sunw.door.Orb;

public class GuestBookImpl implements GuestBookServant {
    public synchronized String register(String signature, String comments) throws SystemException {
        String callerName = Orb.getCallerHostName();
        System.out.println("------------------------------------------------------------");
        System.out.println(callerName+": "+signature+"\n");
        System.out.println(comments);
        System.out.println("------------------------------------------------------------");
        String result = "";
        // Comments over two characters win; otherwise a signature over two does, so comments "ok"
        // with signature "bob" gives "Thanks for visiting."
        if (comments.length() > 2) {
            result = "Thanks for the comments.";
        } else if (signature.length() > 2) {
            result = "Thanks for visiting.";
        } else {
            result = "You might want to fill in a comment, or leave your name, or ...";
        }
        return result;
    }
    
    static OutputStream out;
}
