package sunw.door;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs one program in its own JVM (behind the trial check through AfterTrialCheck,
 * unless started plainly), collects its output, and ends it.
 */
public class Program {
    private Process process;
    private StringBuffer output = new StringBuffer();

    public static String host() throws Exception {
	return InetAddress.getLocalHost().getHostName();
    }

    public static String url(int port, String name) throws Exception {
	return "idl:sunw.door://" + host() + ":" + port + "/" + name;
    }

    /**
     * java -cp CLASSES AfterTrialCheck ARGS, run in dir (null: this JVM's folder).
     */
    public static Program start(File dir, String... args) throws Exception {
	return run(dir, null, AfterTrialCheck.class.getName(), args);
    }

    /**
     * java [-Dprop] -cp CLASSES MAIN ARGS
     */
    public static Program run(File dir, String prop, String main, String... args) throws Exception {
	List<String> cmd = new ArrayList<String>();
	for (String s : javaCommand().split(" "))
	    cmd.add(s);
	if (prop != null)
	    cmd.add(prop);
	cmd.add(main);
	for (String a : args)
	    cmd.add(a);
	final Program p = new Program();
	p.process = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
	Thread reader = new Thread() {
	    public void run() {
		try {
		    InputStream in = p.process.getInputStream();
		    byte buf[] = new byte[4096];
		    for (int n; (n = in.read(buf)) > 0; )
			p.output.append(new String(buf, 0, n));
		} catch (Exception e) {
		}
	    }
	};
	reader.setDaemon(true);
	reader.start();
	return p;
    }

    /**
     * This JVM's java with the class folders: what a test program, or a Victim, starts with.
     */
    public static String javaCommand() throws Exception {
	return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java -cp "
	    + new File(Orb.class.getProtectionDomain().getCodeSource().getLocation().toURI())
	    + File.pathSeparator
	    + new File(Program.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    public String output() {
	return output.toString();
    }

    /**
     * Waits until text has appeared count times in the output.
     */
    public void waitFor(String text, int count, int seconds) throws Exception {
	for (long end = System.currentTimeMillis() + 1000L * seconds; ; Thread.sleep(100)) {
	    if (output().split(java.util.regex.Pattern.quote(text), -1).length > count)
		return;
	    if (System.currentTimeMillis() > end)
		throw new AssertionError("no \"" + text + "\" in:\n" + output());
	}
    }

    public void waitFor(String text, int seconds) throws Exception {
	waitFor(text, 1, seconds);
    }

    public int exit(int seconds) throws Exception {
	if (!process.waitFor(seconds, TimeUnit.SECONDS)) {
	    stop();
	    throw new AssertionError("still running after " + seconds + " s:\n" + output());
	}
	Thread.sleep(200);
	return process.exitValue();
    }

    /**
     * Ends the program and the programs it started.
     */
    public void stop() throws Exception {
	process.descendants().forEach(ProcessHandle::destroy);
	process.destroy();
	process.waitFor();
    }
}
