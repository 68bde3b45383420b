// Stand-in for the maker's mil.army.usace.hec.data.timeseries library: only what this plug-in calls.
package mil.army.usace.hec.data.timeseries;

public class Quality {
	private final int[] _qualityCodes;

	public Quality(int[] qualityCodes) { _qualityCodes = qualityCodes; }
	public int[] getQualityCodes() { return _qualityCodes; }
}
