// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.util;

import java.util.LinkedHashMap;
import java.util.Map;

import usace.metrics.services.Timer;

public final class CwmsMetricsBuilder {
	private final Timer _timer;
	private final Map<String, Object> _properties = new LinkedHashMap<>();

	private CwmsMetricsBuilder(Timer timer) { _timer = timer; }
	public static CwmsMetricsBuilder newBuilder(Timer timer) { return new CwmsMetricsBuilder(timer); }

	private CwmsMetricsBuilder with(String key, Object value) {
		_properties.put(key, value);
		return this;
	}

	public CwmsMetricsBuilder withOfficeId(String officeId) { return with("officeId", officeId); }
	public CwmsMetricsBuilder withTimeSeriesMask(String mask) { return with("timeSeriesMask", mask); }
	public CwmsMetricsBuilder withLocationCategory(String category) { return with("locationCategory", category); }
	public CwmsMetricsBuilder withLocationGroup(String group) { return with("locationGroup", group); }
	public CwmsMetricsBuilder withTsCategory(String category) { return with("tsCategory", category); }
	public CwmsMetricsBuilder withTsGroup(String group) { return with("tsGroup", group); }
	public CwmsMetricsBuilder withReturnedRows(int rows) { return with("returnedRows", rows); }
	public CwmsMetricsBuilder withTimeSeriesAndTimeWindow(String text) { return with("timeSeriesAndTimeWindow", text); }
	public CwmsMetricsBuilder withTimeSeriesValueCount(long count) { return with("timeSeriesValueCount", count); }
	public void setProperties() { _timer.setProperties(_properties); }
}
