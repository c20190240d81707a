/*
 * Draws a scrolling line chart of up to one series per color, with legends on the left and a
 * fixed-width plot area to their right. Each series is a ring buffer of `length` ints, and
 * `current` is the slot that receives the newest value. Callers store values with setValue and
 * then call step, which moves current to the next slot and draws just the new segment. paint
 * rebuilds the rings whenever the width changes and redraws everything. Nothing is drawn until
 * `ready` is set.
 */
package sunw.idl.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public
class Chart extends Canvas {
	public boolean ready = false;

	/**
	 * One int ring per series, all the same length, zero-filled when created.
	 */
	private int values[][] = new int[0][];
	private int width = -1;
	private int height = -1;
	private int legend_width = 80;
	private int length = 2;
	private int current;
	/**
	 * Top of the vertical axis. It is rounded to a simple number and, in the shown code, it only
	 * grows.
	 */
	private int maxx = 1;
	/**
	 * Set when maxx changes, so the next step repaints everything instead of scrolling.
	 */
	private boolean rescale = false;

	private Color border_color = Color.black;
	private Color colors[] = { Color.red, Color.blue, Color.black, Color.orange, Color.green };
	private String legends[] = new String[10];

	private Font legend_font = new Font ("Helvetica", Font.PLAIN, 10);
	private Font axis_font = new Font ("Helvetica", Font.PLAIN, 8);

    public Chart (Container parent) {
	}

	/**
	 * Maps a value to a y pixel: 0 goes to height-3 and maxx goes to 1. For example, with height
	 * 100 and maxx 50, f is 1.92, so 25 maps to 97-48=49.
	 */
	public int scale (int in) {
		float	f;

		f = (float) (height-4) / (float) maxx;
		return (height-3) - (int) (f * in);
	}

     public Dimension preferredSize() {
	return new Dimension (200, 100);
    }
    public Dimension minimumSize() {
	return new Dimension (legend_width + 10, 50);
    }

     public synchronized void paint (Graphics gc) {
		int		new_length;
		int		i, j;
		FontMetrics	font_info;

		if (ready == false)
			return;

		width = size().width;
		height = size().height;
		new_length = length;
		// The plot gets one slot per pixel column left over after the legend and the borders, with
		// at least 2 slots.
		length = width - 2 - legend_width;
		if (length < 2) length = 2;

		// Growing unrolls each ring so old[current] lands at index 0, keeping the order. The zero
		// tail starts at the old length, which becomes the new current.
		if (length > new_length) {
			for (i = 0; i < values.length; i++) {
				int old_values[] = values[i];
				int new_values[] = new int[length];
				System.arraycopy (old_values, 0, new_values, new_length-current,
						current);
				System.arraycopy (old_values, current, new_values, 0,
						new_length-current);
				values[i] = new_values;
			}
			current = new_length;
		}
		else if (length < new_length) {
			for (i = 0; i < values.length; i++) {
				int old_values[] = values[i];
				int new_values[] = new int[length];
				if (current > length) {
					System.arraycopy (old_values, current-length, new_values, 0, length);
				}
				else {
					System.arraycopy (old_values, 0, new_values, length-current, current);
					System.arraycopy (old_values, new_length-(length-current), new_values, 0,
							length-current);
				}
				values[i] = new_values;
			}
			current = 0;
		}

		gc.clearRect (0, 0, width, height);

		gc.setColor (border_color);
		gc.drawLine (0, 0, 0, height);
		gc.drawLine (width-1, 0, width-1, height);
		gc.drawLine (0, 0, width-1, 0);
		gc.drawLine (0, height-1, width-1, height-1);

		int y = height-4;
		gc.setFont (legend_font);
		font_info = gc.getFontMetrics();
		// Legends stack upward from the bottom of the chart 10 px apart, with the highest index
		// lowest.
		for (i = colors.length - 1; i >= 0; i--) {
			String str = legends[i];
			if (str != null) {
				gc.setColor (colors[i]);
				// Trims characters until the legend fits in legend_width-6 pixels and stores the
				// result, so later paints skip the trimming.
				while (font_info.stringWidth (str) > legend_width - 6) {
					str = str.substring (0, str.length()-1);
					legends[i] = str;
				}
				gc.drawString (str, 4, y);
				y -= 10;
			}
		}

		gc.setFont (axis_font);
		String title = "" + maxx;
		font_info = gc.getFontMetrics();
		gc.drawString (title, legend_width - 1 - font_info.stringWidth (title),
				2 + font_info.getHeight());

		for (i = 0; i < values.length; i++) {
			int previous, x, value;
			gc.setColor (colors[i]);
			// Drawing starts at the slot after current, which is the oldest one, and wraps around
			// the ring.
			if (current+1 < length) {
				previous = scale (values[i][current+1]);
			}
			else {
				previous = scale (values[i][0]);
			}

			for (j = current+2, x = legend_width + 1; x < width-3; j++, x++) {
				if (j >= length) j -= length;
				value = scale (values[i][j]);
				gc.drawLine (x-1, previous, x, value);
				previous = value;
			}
		}
		rescale = false;
  }

    public synchronized void setValue (int index, int value) {

		// A new series is created on its first value; indices at or past the color count are
		// ignored.
		if (index >= values.length) {
			if (index >= colors.length) return;

			int new_values[][] = new int[index+1][];
			for (int i = 0; i < values.length; i++) {
				new_values[i] = values[i];
			}
			for (int i = values.length; i < new_values.length; i++) {
				new_values[i] = new int[length];
			}
			values = new_values;
		}
		values[index][current] = value;

		// Picks the smallest multiple of a power of ten that is at least value. For 37, the power
		// 1 reaches only 9, so the power 10 gives x=4 and maxx becomes 40.
		if (value > maxx) {
			for (int power = 1; ; power *= 10) {
				int	x;
				for (x = 0; x < 10; x++)
					if (power * x >= value)
						break;
				if (power * x >= value) {
					maxx = power * x;
					rescale = true;
					break;
				}
			}
		}
	}

	public synchronized void setLegend (int index, String legend) {
		legends[index] = legend;
	}

    public synchronized void step() {
		int	i;

		current++;
		// Wraps the write slot and clears it in every series, so a series that receives no value
		// this round plots 0.
		if (current >= length) current = 0;
		for (i = 0; i < values.length; i++) {
			values[i][current] = 0;
		}

		Graphics gc = getGraphics();
		// A full repaint is needed when there is no graphics context, when the scale has changed
		// or when the size differs from the last paint, because the cheap path assumes the current
		// geometry.
		if ((gc == null) || rescale ||
				(width != size().width) || (height != size().height)) {
			repaint();	// Resized...
		}
		else {
			// Scrolls the plot one pixel left, then draws only the segment between the two slots
			// before current at the right edge.
			gc.copyArea (legend_width+1, 0, length-1, height, -1, 0);
			for (i = 0; i < values.length; i++) {
				int previous, value, x1, x2;
				x1 = width - 5;
				x2 = width - 4;

				// These branches pick the previous two slots, wrapping past index 0.
				if (current == 0) {
					previous = values[i][length-2];
					value = values[i][length-1];
				}
				else if (current == 1){
					previous = values[i][length-1];
					value = values[i][0];
				}
				else {
					previous = values[i][current-2];
					value = values[i][current-1];
				}

				previous = scale (previous);
				value = scale (value);

				gc.setColor (colors[i]);
				gc.drawLine (x1, previous, x2, value);
			}
		}
    }
}
