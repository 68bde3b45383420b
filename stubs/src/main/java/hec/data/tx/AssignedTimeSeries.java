// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.tx;

public class AssignedTimeSeries {
	private final String _timeSeriesId;
	private final Double _attribute;
	private final String _aliasId;

	public AssignedTimeSeries(String timeSeriesId, Double attribute, String aliasId, String refTsId) {
		_timeSeriesId = timeSeriesId;
		_attribute = attribute;
		_aliasId = aliasId;
	}

	public String getTimeSeriesId() { return _timeSeriesId; }
	public Double getAttribute() { return _attribute; }
	public String getAliasId() { return _aliasId; }
}
