// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.util.Map;

public class TimeSeriesCatalogEndpointInput {

	private String _officeId;
	private String _timeSeriesIdFilter;
	private String _categoryIdFilter;
	private String _groupIdFilter;
	private String _cursor;
	private Integer _pageSize;

	public TimeSeriesCatalogEndpointInput officeId(String officeId) {
		_officeId = officeId;
		return this;
	}

	/** Like the location filters, a case-insensitive regular expression for the whole id. */
	public TimeSeriesCatalogEndpointInput timeSeriesIdFilter(String timeSeriesIdFilter) {
		_timeSeriesIdFilter = timeSeriesIdFilter;
		return this;
	}

	public TimeSeriesCatalogEndpointInput categoryIdFilter(String categoryIdFilter) {
		_categoryIdFilter = categoryIdFilter;
		return this;
	}

	public TimeSeriesCatalogEndpointInput groupIdFilter(String groupIdFilter) {
		_groupIdFilter = groupIdFilter;
		return this;
	}

	public TimeSeriesCatalogEndpointInput cursor(String cursor) {
		_cursor = cursor;
		return this;
	}

	public TimeSeriesCatalogEndpointInput pageSize(int pageSize) {
		_pageSize = pageSize;
		return this;
	}

	Map<String, Object> query() {
		return RadarHttp.query("office", _officeId, "like", _timeSeriesIdFilter,
				"location-category-like", _categoryIdFilter, "location-group-like", _groupIdFilter,
				"page", _cursor, "page-size", _pageSize);
	}
}
