package sunw.door.test;

import java.util.Random;

public class Operations
{
    // these are the valid methods for the client.
    static public final int CREATE_TARGET		= 2;
    static public final int SEND_CONSUME		= 3;
    static public final int SEND_COPY		= 4;
    static public final int EAT			= 5;
    static public final int KILL_VICTIM		= 6;
    static public final int DROP			= 7;
     
    // what to do when breeding `control` objects
    static public int getBreeder()
    {
	// nextInt()%1000 lies in -999..999, and negating folds it into 0..999. That gives 0-9
	// KILL_VICTIM (1%), 10-199 EAT (19%), 200-399 CREATE_TARGET and 400-599 SEND_CONSUME (20%
	// each), and 600-999 SEND_COPY (40%).
	int which = (random.nextInt()%1000);
	if (which < 0)
		which = -which;

	if (which < 10)
		return KILL_VICTIM;
	else
	if (which < 200)
		return EAT;
	else
	if (which < 400)
		return CREATE_TARGET;
	else
	if (which < 600)
		return SEND_CONSUME;
	else
		return SEND_COPY;
    }
    // what to do when culling `control` objects
    static public int getCuller()
    {
	// Folded into 0..39. Below 20 gives EAT, and the rest give SEND_CONSUME.
	int which = (random.nextInt()%40);
	if (which < 0)
		which = -which;

	return ((which < 20) ? EAT : SEND_CONSUME);
    }

    /**
     * Unknown codes return a message rather than throwing.
     */
    static public String toString(int func) {
	switch (func) {
	case CREATE_TARGET:
		return "CREATE_TARGET";
	case SEND_CONSUME:
		return "SEND_CONSUME";
	case SEND_COPY:
		return "SEND_COPY";
	case EAT:
		return "EAT";
	case KILL_VICTIM:
		return "KILL_VICTIM";
	case DROP:
		return "DROP";
	default:
		return "Unknown operation: " + func;
	}
    }

    // make the test pseudo-repeatable
    private static Random random = new Random(0x33334444L);
}
