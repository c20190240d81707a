package sunw.idl.demo.voting;

import java.io.IOException;

import sunw.door.Orb;
import sunw.door.SingletonServer;
import sunw.door.naming.Failure;
import sunw.orb.Server;

class BoothServer {
    /**
    *** The name of this program.
    **/
    private static final String myName = "BoothServer";

    /**
    *** The BoothServer process is used to run the TabularBooth server
    *** so clients can talk to it.
    ***
    *** At the moment we support only one command-line option:
    ***     -v => verbose mode
    ***
    **/
    
    /**
    *** Helper method used when parsing command-line arguments
    ***
    ***   This method will cause the program to terminate.
    **/
    static void syntaxError ()
    {
        System.err.println ("Syntax is \"BoothServer [-v]\"");
        System.err.println ("    where -v => verbose");
        // Exits with status 20 on bad arguments.
        System.exit (20);
    }
    

    /**
    *** Main entry point for BoothServer
    **/
    public static void main (String[] argv)
    {
        /*
        ** Process command line args
        */
        for (int i=0;  i < argv.length;  i++) {
            String argVal = argv[i];

            // Every argument must start with '-'; an empty argument makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            if (argVal.charAt(0) != '-')
                syntaxError ();

            // Flags may be combined, as in "-vv"; a lone "-" sets nothing.
            for (int j=1;  j < argVal.length ();  j++) {
                switch (argVal.charAt(j)) {
                    case 'v':
                        Orb.setVerbose (true);
                        break;

                    default:
                        syntaxError ();
                }
            }
        }

        /*
        ** Set up our Orb
        */
        Orb.initialize (4492);
        Orb.logConnections (true);

        /*
        ** Set up our server instance
        */
        TabularBoothImpl booth = new TabularBoothImpl ();
        try {
            // A failed initialize ends the process before anything is published.
            booth.initialize ();
        } catch (IOException e) {
            System.err.println ("BoothServer: Couldn't initialize booth: " +
                e);
            e.printStackTrace (System.err);
            System.exit (1);
        }

        Server server = new SingletonServer ();
        TabularBoothRef publicRef =
                TabularBoothSkeleton.createRef (server, booth);

        /*
        ** Publish our public booth server object under a well-known name
        */
        try {
            // Clients resolve this name; it must match BoothRestart's URL.
            Orb.publish ("votingBooth", publicRef);
        } catch (Failure e) {
            System.err.println ("BoothServer: " +
                "Couldn't bind voting booth in naming context: " + 
                    e.getMessage ());
            e.printStackTrace (System.err);
            System.exit (1);
        }

        /*
        ** Happy!
        */
        System.err.println ("BoothServer: Setup and bound voting booth server object.");
    }
}
