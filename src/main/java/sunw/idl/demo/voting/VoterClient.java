/*
 * An applet that shows a yes/no ballot question and sends the user's vote and free-text write-ins
 * to a remote voting booth. init reads the booth address from the url parameter. start builds the
 * widgets at fixed positions, resolves the booth and registers a VoterImpl callback that wraps
 * this applet. The booth later calls back through VoterImpl.poll into setBallot, which fills in
 * the question and the boxes; from then on each box click marks the ballot, and the write-in
 * button sends text to the booth. Failures go through setError, which removes the widgets so that
 * paint draws only the error text.
 */
package sunw.idl.demo.voting;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.TextArea;

import sunw.corba.EnumerationRangeException;
import sunw.corba.Orb;
import sunw.corba.SystemException;
import sunw.idl.demo.voting.Ballot.Choice;
import sunw.idl.demo.voting.Ballot.TimedOut;

public class VoterClient extends Applet {

  public void usage() {
    System.err.println("The VoterClient applet needs to have a \"url\" parameter defined:");
    System.err.println("    e.g. <param name=url value=idl:sunw.door://booth.example:4492/votingBooth>");
    setError("bad parameters");
  }

  /**
   * A missing url parameter sets badArgs, which makes every later start return before building
   * anything.
   */
  public synchronized void init() {
    theURL = getParameter("url");
    if (theURL == null) {
      usage();
      badArgs = true;
    }
  }

  public void start() {
    if (badArgs)
      return;
    
    // Every field is reset because start can run again after stop; without this, a ballot, vote or
    // error from the earlier run would carry over.
    theYesBox           = null;
    theNoBox            = null;
    theQuestionArea     = null;
    theWriteInButton    = null;
    theWriteInArea      = null;
    theBooth            = null;
    theBallot           = null;
    theQuestion         = null;
    theVote             = Choice.abstain;
    theWriteIn          = "";
    theError            = null;
    
    // With no layout manager, the reshape calls below fix each component's position and size in
    // pixels.
    setLayout(null);
    
    // Removes components left from an earlier start so that they are not added twice.
    removeAll();
    
    theYesBox = new Checkbox("Yes");
    add(theYesBox);
    theYesBox.reshape(25, 10,  50, 25);
    
    theNoBox = new Checkbox("No");
    add(theNoBox);
    theNoBox.reshape(25,  40,  40, 25);
    
    theQuestionArea = new TextArea("Vote early and often!", 3, 40);
    add(theQuestionArea);
    theQuestionArea.setEditable(false);
    theQuestionArea.reshape(75, 12, 300, 75);
    
    theWriteInButton = new Button("Write-in");
    add(theWriteInButton);
    theWriteInButton.reshape(25, 110,  75, 25);
    
    theWriteInArea = new TextArea(null, 3, 40);
    add(theWriteInArea);
    theWriteInArea.setEditable(true);
    theWriteInArea.reshape(110, 112, 265, 75);
    
    theError = null;
    // Runs only after the widgets exist, because setError inside it removes them and a later
    // setBallot writes into theQuestionArea.
    registerToVote();
  }

  public void stop() {
    // Dropping both references makes sendVote and sendWriteIn do nothing until start registers
    // again.
    theBooth            = null;
    theBallot           = null;
    removeAll();
  }

  public void paint(Graphics g) {
    // In error mode setError has already removed every component, so only the message is drawn.
    if (theError != null) {
      g.drawString(theError, 100, 100);
      return;
    }
    super.paint(g);                       // draw all the buttons
    if (theQuestion != null)
      theQuestionArea.setText(theQuestion); // paint the question
    else
      System.err.println("VoterClient.paint: theQuestion == null");

  }

  /**
   * Each box works as a toggle. Clicking the checked box clears it and abstains. Clicking the
   * other box unchecks the first one. Every click sends the vote at once.
   */
  public boolean action(Event e, Object a) {
    boolean result = false;

    // Example: with theVote at favor, a click on Yes clears the box and sends abstain; with
    // theVote at oppose, the same click unchecks No and sends favor.
    if (e.target == theYesBox) {
      if (theVote == Choice.favor) {
        theYesBox.setState(false);
        theVote = Choice.abstain;
      }
      else {
        theNoBox.setState(false);
        theVote = Choice.favor;
      }
      sendVote();
      result = true;
    }
    else if (e.target == theNoBox) {
      if (theVote == Choice.oppose) {
        theNoBox.setState(false);
        theVote = Choice.abstain;
      }
      else {
        theYesBox.setState(false);
        theVote = Choice.oppose;
      }
      sendVote();
      result = true;
    }
    else if (e.target == theWriteInButton) {
      sendWriteIn();
      result = true;
    }
    // Repaints for every event, handled or not; result reports whether one of the three widgets
    // handled it.
    repaint();
    return result;
  }

  /**
   * Called from VoterImpl.poll when the booth sends a ballot. The boxes are set to match the vote
   * already recorded on it. Any value outside the Choice codes throws EnumerationRangeException.
   */
  public void setBallot(BallotRef ballot) {
    // The ballot is stored before any remote call, so sendVote can still use it even if
    // getQuestion fails below.
    theBallot = ballot;
    try {
      theQuestion = theBallot.getQuestion();
      theQuestionArea.setText(theQuestion);
      theVote = theBallot.getVote();

      switch (theVote) {
        case Choice.favor:
          theYesBox.setState(true);
          theNoBox.setState(false);
          break;

        case Choice.oppose:
          theYesBox.setState(false);
          theNoBox.setState(true);
          break;

        case Choice.abstain:
          theYesBox.setState(false);
          theNoBox.setState(false);
          break;

        default:
          throw new EnumerationRangeException();

      }
    }
    catch (SystemException e) {
      System.err.println("sunw.corba.SystemException from ballot: " + e.toString()); 
      setError("sunw.corba.SystemException from ballot");
      // Leaves paint a non-null question after a failed fetch.
      theQuestion = "???";
    }
    repaint();
  }
  
  /**
   * Every failure path ends here: a non-null theError switches paint into error mode, and removing
   * all components stops further clicks.
   */
  void setError(String errMess) {
    theError = errMess;
    removeAll();
    showStatus("Error: " + errMess);
    repaint();
  }
  
  void registerToVote() {
    try {
      showStatus("Connecting to server at " + theURL);
      try {
	// Creates an empty booth reference, which resolve then binds to the object named by theURL.
	theBooth = sunw.idl.demo.voting.BoothStub.createRef();
	sunw.corba.Orb.resolve(theURL, theBooth);
      }
      catch (Exception e) {
        System.err.println("Couldn't resolve " + theURL + ": " + e);
        setError("Couldn't resolve voting booth object " + theURL);
        return;
      }
      
      showStatus("Registering to vote");
      try {
	// The booth receives a reference to a VoterImpl bound to this applet, and that is how its
	// later poll calls reach setBallot.
	VoterRef voterRef = VoterSkeleton.createRef(new VoterImpl(this));
        theBooth.register(voterRef);
      }
      catch (Exception e) {
        System.err.println("Couldn't register to vote: " + e);
        setError("Couldn't register to vote");
        return;
      }
      // Reached only when both steps succeed, because each inner failure has already reported
      // itself and returned.
      theError = null;
      repaint();
    }
    catch (Throwable t) {
      System.err.println("VoterClient.start caught: " + t);
      t.printStackTrace();
      setError("VoterClient.start failed : " + t);
    }
  }
  
  private void sendVote() {
    if (theBallot != null) {
      try {
        // The choice is sent first, and the status line changes only if mark returns without
        // throwing.
        theBallot.mark(theVote);
	switch (theVote) {
	  case Choice.favor:
	    showStatus("Voted in favor");
	    break;
	  case Choice.oppose:
	    showStatus("Voted opposed");
	    break;
	  case Choice.abstain:
	    showStatus("Abstained from voting");
	    break;
        }
      }  
      catch(TimedOut err) {
        System.err.println("Ballot timed out");
        setError("Ballot timed out");
      }
      catch (SystemException e) {
        System.err.println("sunw.corba.SystemException while voting");
        setError("sunw.corba.SystemException while voting");
      }
      catch (Exception e) {
        System.err.println("java.lang.Exception while voting");
        setError("Exception while voting");
        e.printStackTrace(System.err);
      }
    }
  }
  
  private void sendWriteIn() {
    if (theBooth != null) {
      String s = theWriteInArea.getText();
      if (s.length() > 0) {
        // Empty text, or text equal to the last write-in taken, is not sent.
        if (s.compareTo(theWriteIn) != 0) {
          // Recorded before the remote call, so after a failed send the same text counts as
          // already sent.
          theWriteIn = s;
          try {
            theBooth.writeIn(theWriteIn);
            // The area is cleared only after writeIn returns, so a failed send leaves the text in
            // place.
            theWriteInArea.setText("");
            showStatus("Write-in submitted");
          }
          catch (sunw.corba.SystemException e) {
            System.err.println("sunw.corba.SystemException sending write-in");
            setError("sunw.corba.SystemException while sending write-in");
          }
          catch (Exception e) {
            System.err.println("java.lang.Exception sending write-in");
            setError("Exception while sending write-in");
            e.printStackTrace(System.err);
          }
        }
      }
    }
  }
  
  private Checkbox theYesBox;
  private Checkbox theNoBox;
  private TextArea theQuestionArea;

  private Button   theWriteInButton;
  private TextArea theWriteInArea;

  private BoothRef theBooth;
  private BallotRef theBallot;

  /**
   * One of the Choice codes; starts at abstain.
   */
  private int    theVote = Choice.abstain;
  /**
   * Last write-in text handed to the booth; sendWriteIn compares new text against it.
   */
  private String theWriteIn = "";
  private String theQuestion;
  /**
   * Non-null while the applet is in error mode; paint then draws only this text.
   */
  private String theError;
  private boolean badArgs = false;
  private String theURL;
}
