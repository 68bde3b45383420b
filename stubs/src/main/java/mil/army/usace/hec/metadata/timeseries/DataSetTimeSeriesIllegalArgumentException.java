// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata.timeseries;

public class DataSetTimeSeriesIllegalArgumentException extends IllegalArgumentException {
	public DataSetTimeSeriesIllegalArgumentException(String message) { super(message); }
}
