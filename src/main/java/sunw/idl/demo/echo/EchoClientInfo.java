/*
 * Per-host call record kept by EchoImpl: call count, last call time and message, and consecutive
 * repeats.
 */
package sunw.idl.demo.echo;

import java.util.Date;

class EchoClientInfo {
    String  host = "";
    int     calls;
    Date    date = new Date();
    String  lastMessage = "";
    int     repeats;

    public String toString () {
	return ("[host=" + host
		+ ",calls=" + calls
		+ ",date=" + date
		+ ",lastMessage=\"" + lastMessage + "\""
		+ ",repeats=" + repeats
		+ "]");
    }
}
