package sunw.door.test;

import java.io.IOException;
import java.io.InputStream;

/**
 * Starts itself in the constructor. It copies the stream to standard error until end of stream or
 * an IOException.
 */
class Spitter extends Thread {

    private InputStream in;

    Spitter(InputStream in) {
	this.in = in;
	start();
    }

    public void run() {
	// input stream should close itself when the process dies
	while (true) {
	    byte[] buf = new byte[100];
	    try {
		int count = in.read(buf);
		if (count > 0) {
		    char[] bufC = new char[count];
		    String msg = "[";
		    for (int i = 0; i < count; i++) {
			// Each byte is widened to a char on its own, so only single-byte text prints as it was
			// sent.
			bufC[i] = (char) buf[i];
			long b = bufC[i] & 255;
			msg += " " + Long.toString(b, 16);
		    }
		    msg += " ]";
		    String toMatch = "err = 1!\n";
		    if (new String(bufC).equals(toMatch)) {
			// just ignore this
		    }
		    else if (buf.length >= 2 && buf[0] == 0 && buf[1] == 0) {
			System.err.println("Spitter: got garbage input:");
			System.err.println(msg);
		    }
		    else {
			System.err.print(new String(bufC));
		    }
		}
		else
		    break;
	    }
	    catch (IOException e) {
		// assume stream is shutdown at end of a test
		break;
	    }
	}
    }
}
