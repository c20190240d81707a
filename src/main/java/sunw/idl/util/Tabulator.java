/*
 * Applet that shows a tabular server's entries as a tag column, a value column and a column of
 * charts. init reads the parameters. start calls connect, then setup, marks the charts ready and
 * launches an UpdaterThread that calls step every pauseMillis. setup fixes the row count and the
 * per-row arrays, and step reuses them, matching later responses to rows by position. stop nulls
 * tab, which ends the thread and turns step into a no-op. Any error replaces all components with a
 * message that paint draws.
 */
package sunw.idl.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Date;

import sunw.corba.CORBAException;
import sunw.door.Orb;
import sunw.door.tabular.Info;
import sunw.door.tabular.ServerRef;
import sunw.door.tabular.ServerStub;
import sunw.door.tabular.Value;

public
class Tabulator extends Applet {
	// The server is given by the "url" parameter; the optional
	// "seconds" parameter sets the polling interval.
	//
	static final String syntax =
"Syntax is: \n"+
"    <applet code=sunw.idl.util.Tabulator.class width=300 height=100>\n"+
"    <param name=url value=idl:sunw.door://tabserver.example:4490/services/Echo>\n"+
"    <param name=seconds value=3\n"+
"    </applet>\n";

	private String		error;
	private String		url;
	/**
	 * Null whenever the applet is not connected or is stopped; setup, step and UpdaterThread all
	 * check it.
	 */
	ServerRef		tab;
	private Label		tagLabels[];
	private Label		valueLabels[];

	/**
	 * True for rows that got tag and value labels, which step refreshes.
	 */
	private boolean		banners[];
	/**
	 * Non-null for int rows that feed a chart series.
	 */
	private ChartInfo	charts[];

    public synchronized void init() {
	url = getParameter ("url");
	if (url == null) {
		badArgs = true;
		setError("Missing parameter: url\n"+syntax);
		return;
	}
	String seconds_str = getParameter ("seconds");
	if (seconds_str != null) {
		try {
			int i = Integer.parseInt (seconds_str);
			// The interval is clamped to at least one second and then stored in milliseconds.
			if (i < 1) i = 1;
			pauseMillis = 1000*i;	// Defaults to 1000
		}
		catch (Exception e) {
			// badArgs makes start do nothing, so the error text stays on screen.
			badArgs = true;
			setError("bad value for: seconds\n"+syntax);
		}
	}
	}

	// discriminator: 0 = string, 1 = int, 3 = boolean
	private void fillLabel (Label label, Value value) {
		switch (value.discriminator()) {
			case 0: label.setText (value.getStringValue()); break;
			case 1: label.setText (""+value.getIntValue()); break;
			case 3: label.setText (""+value.getBoolValue()); break;
			default: label.setText ("???"); break;
 		}
	}

	private synchronized void setup() {
		if (tab == null) return;
		Info list[];
		try {
			list = tab.getTabularInfo (true);
		}
		catch (CORBAException e) {
			System.err.println ("getTabularInfo caught: " + e);
			e.printStackTrace ();
			setError ("server not responding");
			return;
		}

		// Also records the time of this first fetch, which step uses to measure the elapsed time.
		length = list.length;
		lastMillis = (new Date()).getTime();
		Color lightBlue = new Color (192, 192, 255);
		Color medBlue = new Color (128, 128, 255);

		// TabulatorLayout needs exactly three children, added in the order tags, values, charts.
		removeAll();
		setLayout (new TabulatorLayout ());

		Container tag_list = new Panel();
		tag_list.setLayout (new GridLayout(0, 1, 0, 2));
		add (tag_list);

		Container value_list = new Panel();
		value_list.setLayout (new GridLayout(0, 1, 0, 2));
		add (value_list);

		Container graph_list = new Panel();
		graph_list.setLayout (new GridLayout(0, 1, 0, 2));
		add (graph_list);

		tagLabels = new Label[length];
		valueLabels = new Label[length];
		banners = new boolean[length];
		charts = new ChartInfo[length];
		ChartInfo last_chart = null;

		for (int i = 0; i < list.length; i++) {
			Info info = list[i];
			// hints 6 and 12 are pictures and get no label
			if ((info.hint == 6) ||
				(info.hint == 12)) {
					banners[i] = false;
			}
			else {
				// Only int-valued rows can be charted.
				if (info.value.discriminator() == 1) {
					// hints 2 and 4 start a new chart, 4 charting deltas;
					// hints 3 and 5 add a line to the previous chart
					if ((info.hint == 2) || (info.hint == 4)) {
						last_chart = new ChartInfo();
						last_chart.chart = new Chart (graph_list);
						graph_list.add (last_chart.chart);
						// The first series of a chart takes index 0. last seeds the baseline for
						// delta charting.
						last_chart.index = 0;
						last_chart.chart.setLegend (0, info.tag);
						if (info.hint == 4) {
							last_chart.deltas = true;
						}
						else {
							last_chart.deltas = false;
						}
						last_chart.last = info.value.getIntValue ();
						charts[i] = last_chart;
					}
					else if ((last_chart != null) &&
							((info.hint == 3) || (info.hint == 5))) {
						// A continuation row shares the previous Chart, takes the next series
						// index and inherits the delta mode. Chart ignores indices at or past its
						// color count.
						ChartInfo new_chart = new ChartInfo();
						new_chart.chart = last_chart.chart;
						new_chart.index = last_chart.index + 1;
						new_chart.chart.setLegend (new_chart.index, info.tag);
						new_chart.deltas = last_chart.deltas;
						new_chart.last = info.value.getIntValue ();
						last_chart = new_chart;
						charts[i] = last_chart;
					}
				}

				banners[i] = true;
				tagLabels[i] = new Label (info.tag, Label.LEFT);
				tag_list.add (tagLabels[i]);

				valueLabels[i] = new Label ("       ", Label.RIGHT);
				fillLabel (valueLabels[i], info.value);
				value_list.add (valueLabels[i]);
			}
		}
	}

	public synchronized void step() {
		if (tab == null) return;
		Info list[];
		try {
			list = tab.getTabularInfo (false);
		}
		catch (CORBAException e) {
			setError ("server not responding");
			return;
		}

		long now = (new Date()).getTime();
		long elapsed = (now - lastMillis);
		// Falls back to the nominal interval so that the division below can't be by zero or
		// negative.
		if (elapsed <= 0) elapsed = pauseMillis;
		lastMillis = now;

		for (int i = 0; i < length; i++) {
			Info info = list[i];

			if (banners[i]) {
				fillLabel (valueLabels[i], info.value);
			}

			if (charts[i] != null) {
				ChartInfo chart_info = charts[i];
				int value = info.value.getIntValue ();
				if (chart_info.deltas) {
					int delta = chart_info.last;
					chart_info.last = value;
					delta = value - delta;
					// Scales the change to a rate per pauseMillis and rounds it. For example, last
					// 100, value 160, pauseMillis 1000 and elapsed 1500 give 60*1000/1500=40, so
					// 40 is stored.
					delta = (int) (0.5 + ((float) delta * pauseMillis)/elapsed);
					chart_info.chart.setValue (chart_info.index, delta);
				}
				else {
					chart_info.chart.setValue (chart_info.index, value);
				}
			}
		}

		// Only the index-0 row steps its chart, so a shared chart advances once per poll, after
		// all of its series are set.
		for (int i = 0; i < length; i++) {
			if (charts[i] != null) {
				if (charts[i].index == 0) {
					charts[i].chart.step();
				}
			}
		}
	}

	public void connect () {

		try {
			Orb.logConnections (true);
			tab = ServerStub.createRef();
			sunw.corba.Orb.resolve (url, tab);
		}
		catch (Throwable e) {
			tab = null;
			System.err.println ("Tabulator connect caught "+e);
			e.printStackTrace ();
			setError ("Couldn't resolve " + url + " as a tabular object");
			return;
		}
	}
     public synchronized void start() {
	if (badArgs) return;
	stopped = false;
	error = null;

	showStatus ("Connecting to " + url);
	connect();
	setup();

	for (int i = 0; i < length; i++) {
		if (charts[i] != null)
			charts[i].chart.ready = true;
	}
	// A new updater makes any older thread stop, because that loop requires tab.updater to be
	// itself.
	updater = new UpdaterThread (this);
	updater.start ();
	repaint();
    }

     public synchronized void stop() {
	// Nulling tab ends the updater's loop, and the error text is shown on the next paint.
	tab = null;
	error = "Stopped";
	stopped = true;
    }

     public synchronized void destroy() {
    }

// ---------------------------------------------------------------------------
// Painting
//    
     public void paint(Graphics g) {
	g.setColor (getBackground());
	g.fillRect (0, 0, size().width, size().height);
	g.setColor (getForeground());
	int y;
	
	if (error != null) {
	    g.setFont (errorFont);
	    FontMetrics fm = g.getFontMetrics();
	    y = fm.getHeight() + 2;
	    // Draws the error one line per '\n'-separated segment, each one font height below the
	    // last.
	    for (int p = 0; p < error.length();) {
		int nlp = error.indexOf ('\n', p);
		if (nlp < 0) nlp = error.length ();
		g.drawString (error.substring (p, nlp), 20, y);
		y += fm.getHeight();
		p = nlp + 1;
	    }
	    return;
	}

	super.paint (g);
	}

	private void setError(String e) {
		error = e;
		// Removing the components leaves only the painted error text visible.
		removeAll();
		repaint();
	}

	Font errorFont = new Font ("Helvetica", Font.PLAIN, 10);
	/**
	 * Poll interval in milliseconds; UpdaterThread reads it for each wait.
	 */
	public int pauseMillis = 1 * 1000;
	UpdaterThread updater;
	private int length;
	private boolean stopped;
	boolean badArgs = false;
	long lastMillis;
}
