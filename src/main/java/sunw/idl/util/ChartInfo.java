/*
 * Ties one table row to a series within a possibly shared Chart.
 */
package sunw.idl.util;

class ChartInfo {
	public Chart	chart;
	public int	index;
	public boolean	deltas;
	public int	last;
}
