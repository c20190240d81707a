package sunw.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Scenarios and Robo, each in its own JVM; every Victim they start begins behind the trial check
 * too, through the sunw.door.test.java setting.
 */
public class UnreferencedTest {

    static Program run(String... args) throws Exception {
	return Program.run(null, "-Dsunw.door.test.java=" + Program.javaCommand() + " "
			   + AfterTrialCheck.class.getName(), AfterTrialCheck.class.getName(), args);
    }

    @Test
    public void scenarios() throws Exception {
	Program scenarios = run("5000", "sunw.door.test.Scenarios");
	assertEquals(scenarios.output(), 0, scenarios.exit(120));
	assertTrue(scenarios.output().contains("All unref scenarios executed OK."));
    }

    @Test
    public void robo() throws Exception {
	Program robo = run("0", "sunw.door.test.Robo", "2");
	assertEquals(robo.output(), 0, robo.exit(120));
	assertTrue(robo.output().contains("Unref robo test completed OK."));
	assertTrue(robo.output().contains("unrefs"));
    }
}
