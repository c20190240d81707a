package sunw.idl.demo.voting;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import sunw.corba.BadParameterException;
import sunw.corba.EnumerationRangeException;
import sunw.corba.ImplementationLimitException;
import sunw.corba.SystemException;
import sunw.door.Orb;
import sunw.idl.demo.voting.Ballot.Choice;
import sunw.idl.demo.voting.Ballot.TimedOut;
import sunw.idl.demo.voting.Booth.Count;

// Implementation class
//
class BoothImpl implements BoothServant
{
    public BoothImpl () {}

    /**
     * The question is read before padRolls because each BallotImpl copies the question when
     * created; the updater starts last, after the rolls are filled.
     */
    public void initialize () throws IOException {
        theRolls = new Hashtable ();
        // Starts empty so the read loop can append chunks.
        theQuestion = new String ();
        theCount = new Count (0,0,0);

        theUpdater = new UpdaterThread (this);

        FileInputStream fis = new FileInputStream ("theQuestion.text");
        byte[] readBytes = new byte[bufferSize];
        int howMany = fis.read (readBytes);
        // read returns -1 at end of file; files over 1024 bytes are read in chunks and joined.
        while (howMany > 0) {
            theQuestion = theQuestion +
                new String (readBytes, 0, 0, howMany);
            howMany = fis.read (readBytes);
        }
        fis.close ();

        Date now = new Date ();
        System.err.print ("" + now.toString () +
                          " BoothImpl.initialize: " +
                          "theQuestion: " + theQuestion);

        padRolls ();

        theUpdater.start ();
    }

    private final static int bufferSize = 1024;

    // Implementation of the IDL Booth interface

    public void register (VoterRef _voter) throws SystemException {
        BallotRef result = null;
        // Only door calls have a caller host name; other calls get BadParameterException.
        if (Orb.inDoorCall ()) {
            String hostName = Orb.getCallerHostName ();
            Date now = new Date ();
            System.err.println ("" + now.toString () +
                                " BoothImpl.register: " +
                                "got citizen: " + hostName);
            // Use host name as key; looked up and entered under the lock, so concurrent calls
            // from one host share one ballot
            synchronized (this) {
                BallotRef oldBallot = (BallotRef) theRolls.get (hostName);
                if (oldBallot == null) { // New on the scene
                    result = BallotSkeleton.createRef
                        (new BallotImpl (hostName, this, _voter));
                    theRolls.put (hostName, result);
                } else result = oldBallot; // return the same thing
            }
            // The voter is polled with the ballot whether it is new or reused.
            _voter.poll (result);

        } else { // Hmm. Not sure if this is the right exception.
            throw new BadParameterException (1, SystemException.CompletedNo);
        }
    }

    /**
     * Returns the count cached by updateCount; report itself never polls ballots.
     */
    public Count report () throws SystemException 
    {
        return theCount;
    }

    /**
     * Synchronized so concurrent write-ins do not interleave in the file.
     */
    public synchronized void writeIn (String answer) throws SystemException {
        RandomAccessFile raf = null;
        try {
            raf =
                new RandomAccessFile ("writeInFile.text", "rw");
            // Seeking to the end makes every write an append.
            raf.seek (raf.length ());
            Date now = new Date ();
            raf.writeBytes ("\n" + now.toString () + " ");
            if (Orb.inDoorCall ()) {
                raf.writeBytes (Orb.getCallerHostName ());
            } else {
                raf.writeBytes ("unknown");
            }
            raf.writeBytes ("\n");
            raf.writeBytes (answer);
            raf.writeBytes ("\n");
            raf.close ();
        } catch (IOException exception) {
            Date now = new Date ();
            System.err.println ("" + now.toString () +
                                " BoothImpl.writeIn: ");
            exception.printStackTrace (System.err);
            try { if (raf != null) raf.close (); } catch (IOException e) {}

            // After logging, the I/O failure reaches the caller as ImplementationLimitException.
            throw new ImplementationLimitException
                (3, SystemException.CompletedNo);
        }
    }


    //
    // Here to keep the updater thread honest
    //

    public String getQuestion () {
        return theQuestion;
    }

    public UpdaterThread getUpdater () {
        return theUpdater;
    }

    public void updateCount () {// Called by updater
        // Tallied in locals; theCount is assigned only after every ballot answered, so an
        // exception leaves the previous count in place.
        int favoring=0, opposing=0, abstaining=0;

        try {
            for (Enumeration e = theRolls.elements () ;  e.hasMoreElements () ; ) {
                BallotRef nextRef = (BallotRef) e.nextElement ();
                int resp = nextRef.getVote ();
            
                switch (resp) {
                case Choice.favor:
                    favoring++;
                    break;
                case Choice.oppose:
                    opposing++;
                    break;
                case Choice.abstain:
                    abstaining++;
                    break;
                default:
                    throw new EnumerationRangeException ();
                }
            }

            theCount = new Count (favoring, opposing, abstaining);
        
        } catch (NoSuchElementException e) {
         e.printStackTrace (System.err);
        } catch (SystemException e) {
         e.printStackTrace (System.err);
        }
    }


    public void padRolls () {
        // Pad ballots use keys "0" to "16" in the same table as host-named ballots.
        thePads = new BallotRef [nPads];
        // Initialize and set the viscous ballots
        for (int i = 0 ; i < nPads ; i++) {
            BallotRef newBallot = 
                    BallotSkeleton.createRef
                        (new BallotImpl (String.valueOf (i), this, null));
            try {
                double random = Math.random ();
                // Roughly equal thirds among favor, oppose and abstain.
                if (random < 0.33333)
                    newBallot.mark (Choice.favor);
                else if (random < 0.66666)
                    newBallot.mark (Choice.oppose);
                else newBallot.mark (Choice.abstain);
            } catch (TimedOut e) {
                // XXX. Perhaps we should just continue? Or log an
                // error?
            } catch (SystemException e) {
               // XXX. Perhaps we should just continue? Or log an
               // error?
            }
            thePads [i] = newBallot;
            theRolls.put (String.valueOf (i), newBallot);
        }
    }

    // Occasionally rotates the vote of a random padded ballot
    public void padTwitch () {
        // nPads * random is in [0, 17), so the index is 0..16.
        int ballotNum = ((int) (nPads * Math.random ())) % nPads;
        BallotOperations victim = thePads [ballotNum];
        double pushPoint = 0.05;
        // Only about 5% of calls change anything.
        if (Math.random () < pushPoint && victim != null) {
            try {
                // Ideally, we could try a mark of 3 to see what comes back
                switch (victim.getVote ()) {
                case Choice.favor:
                    victim.mark (Choice.oppose);
                    return;
                case Choice.oppose:
                    victim.mark (Choice.abstain);
                    return;
                case Choice.abstain:
                    victim.mark (Choice.favor);
                    return;
                default:
                    throw new EnumerationRangeException ();
                }
            } catch (TimedOut e) {
               // XXX. Perhaps better to catch a possible change in
               // proposition
               return;
            } catch (SystemException e) {
               // XXX. Would like to log to the debugging sink
               return;
            }
        }
    }

    private String theQuestion;
    private Hashtable theRolls; // Ballots keyed by caller host name or pad index
    private Count theCount; // To avoid repeated polling
    private UpdaterThread theUpdater;

    private static final int nPads = 17;
    private BallotRef[] thePads;
}
