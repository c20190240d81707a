/*
 * Command-line client that asks a running booth server to reinitialize. It builds the server name
 * from the host argument on port 4492, resolves that name into a TabularBooth stub, and calls
 * reinitialize on it. Any failure prints a message and exits with status 1; success exits with 0.
 */
package sunw.idl.demo.voting;

import java.util.Date;

import sunw.corba.Orb;

/** Five minute tutorial on resetting a booth
  */

public
class BoothRestart {
    public static void main (String[] argv) {
        Orb orb = null;

        // With no host argument the server name cannot be built, so the program stops here with
        // status 1.
        if (argv.length < 1) {
            Date now = new Date ();
            System.err.println ("" + now.toString () +
                                " BoothRestart.main:" + 
                                " usage is: BoothRestart server");
            System.exit (1);
        }

        // Here we know where the Server is, and how to resolve it
        String serverName = "idl:sunw.door://" + argv [0] + ":4492" +
                                "/votingBooth";

        try {
            {
                Date now = new Date ();
                System.err.println ("" + now.toString () +
                                    " BoothRestart.main:" + 
                                    " Connecting to server at " + serverName);

                // We do a little explicit error handling here
                TabularBoothRef boothRef = null;
                
                try {
                    // The stub starts without a connection; Orb.resolve then binds it to the named
                    // server.
                    boothRef = TabularBoothStub.createRef ();
                    Orb.resolve (serverName, boothRef);
                } catch (Exception e) {
                    Date now2 = new Date ();
                    System.err.println ("" + now2.toString () +
                                        " BoothRestart.main:" + 
                                        " Couldn't resolve " + serverName
                                        + ": " + e);
                    // Exiting here means reinitialize below is never called on a null boothRef.
                    System.exit (1);
                }

                try {
                    boothRef.reinitialize ();
                } catch (Exception e) {
                    Date now2 = new Date ();
                    System.err.println ("" + now2.toString () +
                                        " BoothRestart.main:" + 
                                        " Couldn't reinitialize server: " + e);
                    System.exit (1);
               }

            }
	    
        } catch (Throwable e) { // Catch everybody out there, or down there
            // The outer catch handles any throwable the inner handlers did not catch, including
            // errors.
            System.err.println ("BoothRestart.main caught: " + e);
            e.printStackTrace ();
            System.exit (1);
        }
	
        // Status 0 is reached only after reinitialize has returned without throwing.
        System.exit (0);

    } // method main
} // class BoothRestart
