package sunw.idl.demo.echo;

import java.util.Date;
import java.util.Hashtable;

import sunw.door.Orb;
import sunw.door.TabularSupport;
import sunw.door.tabular.Info;

/**
 * The EchoImpl class provides the implementation for the `Echo' CORBA-ish
 * remote callable object class.  It has the `echo' remote method, as well
 * as some internal state reported through getTabularInfo.
 */

public class EchoImpl implements EchoServant {
    /**
     * Returns the message unchanged unless a time gap or the repeat count picks a canned reply.
     */
    public String echo (String message) {
	String result = message;

	// Update counts.
	calls++;
	// Entries are keyed by host name, so all clients on one host share a count.
	String host = Orb.getCallerHostName();
	EchoClientInfo cci = (EchoClientInfo) callers.get (host);
	if (cci == null) {
	    cci = new EchoClientInfo();
	    cci.host = host;
	    callers.put (host, cci);
	}

	// Use (and also update!) state related to the host.
	Date nowDate = new Date();
	// For a host's first call, this measures from when its info was created, so it is near 0. A
	// 400-second gap gives "Back for more, huh?".
	int secondsSinceLastCall =
	    (int) ((nowDate.getTime() - cci.date.getTime()) / 1000L);
	if (secondsSinceLastCall > 10000) {
	    result = "Long time no see...";
	} else if (secondsSinceLastCall > 300) {
	    result = "Back for more, huh?";
	}
	cci.calls++;
	// Counts consecutive identical messages. The first repeat gives 1, and any different message
	// resets it to 0.
	if (cci.lastMessage.equals (message)) {
	    cci.repeats++;
	} else {
	    cci.repeats = 0;
	}
	cci.date = nowDate;
	cci.lastMessage = message;

	// Check if a client is being a bad boy by repeatedly invoking the "echo".
	if (result.equals (message)) {
	    // Only reached when no time-based reply replaced the message.
	    switch (cci.repeats) {
	      case 0:
		// No use complaining for its first "echo" of the day...
		break;

	      case 5:
		result = "Yawn.";
		break;

	      case 20:
		if (message.equals ("Hi there!")) {
		    result = "You can edit the input string you know.";
		}
		break;

	      case 50:
		result = "This is getting boring.";
		break;

	      case 100:
		result = "You'd like auto-repeat, wouldn't you?";
		break;

	      case 105:
		if (message.equals ("Hi there!")) {
		    result = "Please, how about editing the input string?";
		}
		break;

	      case 300:
		result = "I think I heard my mother calling.";
		break;

	      case 500:
		result = "I want to go home.";
		break;

	      default:
		// Covers 200, 400, 600, and so on. 300 and 500 have their own cases.
		if (cci.repeats % 200 == 0) {
		    result = "How about a change of subject?";
		}
	    }
	}

	// Update bogosity count.
	if (!result.equals (message)) {
	    // Counts every reply that differs from the message it answers.
	    bogosities++;
	}

	// Return result to caller.
	return result;
    }

    public Info[] getTabularInfo (boolean deltas) {
	TabularSupport ts = new TabularSupport (deltas);
	ts.graphDeltas ("Calls", calls);
	ts.show ("Bogosities", bogosities);
	ts.show ("Author", "JDQ");
	ts.show ("Date", "1/17/96");
	return ts.list();
    }

    /**
     * Static state is shared by every EchoImpl instance.
     */
    private static int calls;
    private static int bogosities;
    private static Hashtable callers = new Hashtable();
}
