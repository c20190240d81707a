/*
 * Lays out exactly three children in a row. The first two label panes each get their preferred
 * width plus hpad, and the third child takes all the remaining width after chartGap. hgap and vgap
 * start at zero and only chartGap separates the columns. The size methods throw Error if there
 * aren't three children, while layoutContainer then does nothing.
 */
package sunw.idl.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class TabulatorLayout implements LayoutManager {
	int	hpad = 7;	// Added to value pane width
	int	hgap;		// Pad between components
	int	vgap;
	int	chartGap = 5;	// Space between label panes and chart

	public void setDebug (boolean x){ debug = x; };

	public void addLayoutComponent(String name, Component comp)
		{}
	public void removeLayoutComponent(Component comp)
		{}

	public Dimension preferredLayoutSize(Container target)
		{
		Dimension dim = new Dimension(0, 0);

		if (target.countComponents() != 3)
			throw new Error ("Tabulator layour with wrong number of columns");

		for (int i = 0; i < 3; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				Dimension d = m.preferredSize();
			    	dim.height = Math.max(dim.height, d.height);
				if (i > 0) dim.width += hgap;
				dim.width += d.width;
				dprint ("PLS " + i + ": " + d.width);
				}
			}
		// The preferred width adds the outer gaps, one hpad per label pane and the gap before the
		// chart.
		dim.width += 2*hgap;
		dim.width += 2*hpad;
		dim.width += chartGap;
		dim.height += 2*vgap;
		return dim;
		}

	public Dimension minimumLayoutSize(Container target)
		{
		Dimension dim = new Dimension(0, 0);

		if (target.countComponents() != 3)
			throw new Error ("Tabulator layour with wrong number of columns");

		for (int i = 0; i < 3; i++) {
			Component m = target.getComponent(i);
			if (m.isVisible()) {
				Dimension d = m.minimumSize();
			    	dim.height = Math.max(dim.height, d.height);
				if (i > 0) dim.width += hgap;
				dim.width += d.width;
				}
			}
		// The minimum width leaves out hpad, so it can be smaller than what layoutContainer gives
		// the label panes.
		dim.width += 2*hgap;
		dim.width += chartGap;
		dim.height += 2*vgap;
		return dim;
		}

	public void layoutContainer(Container target)
		{

		if (target.countComponents() != 3) return;

		Dimension vsize = target.size();
		dprint ("target.bounds = " + target.bounds());
		int cap_height = vsize.height - 2*vgap;

		int left_edge = hgap;
		// Every column starts vgap from the top.
		int bottom = vgap;

		for (int i = 0; i < 2; i++) {
			Container pane = (Container) target.getComponent(i);
			if (pane.isVisible()) {
				dprint ("pref = " + pane.preferredSize());
				int width = pane.preferredSize().width+hpad;
				// Each label pane gets at least 12 px per label, so with many rows it can grow
				// taller than the container.
				int height = Math.max (cap_height, 12*pane.countComponents());
				dprint ("reshape to " + left_edge + ", " + bottom + ", " + width + ", " + height);
				pane.reshape (left_edge, bottom, width, height);
				left_edge += width + hgap;
				}
			}

		left_edge += chartGap;
		Component m = target.getComponent(2);
		if (m.isVisible()) {
			Dimension d = m.minimumSize();
			dprint ("min = " + d);
			// The chart fills the rest but is never narrower than its minimum. For example, in 300
			// px with label panes of 80 and 60 and hpad 7, left_edge reaches 154+5=159, so the
			// chart width is max(min, 141).
			int width = Math.max (d.width, vsize.width - (left_edge + hgap));
			int height = Math.max (d.height, cap_height);
			dprint ("reshape to " + left_edge + ", " + bottom + ", " + width + ", " + height);
			m.reshape (left_edge, bottom, width, height);
			}
		}

	public String toString()
		{
		return getClass().getName() + 
			"[hgap=" + hgap + ",vgap=" + vgap + "]";
		}

	private void dprint (String msg)
		{
		// Prints only after setDebug(true).
		if (debug) 	System.err.println("TabulatorLayout:  " + msg);
		}

	private boolean debug = false;
	}
