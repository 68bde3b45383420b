// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.util.Map;

public class LocationCatalogEndpointInput {

	private String _officeId;
	private String _categoryIdFilter;
	private String _groupIdFilter;
	private String _cursor;
	private Integer _pageSize;

	public LocationCatalogEndpointInput officeId(String officeId) {
		_officeId = officeId;
		return this;
	}

	/** With groupIdFilter, case-insensitive regular expressions for a location group that holds the location. */
	public LocationCatalogEndpointInput categoryIdFilter(String categoryIdFilter) {
		_categoryIdFilter = categoryIdFilter;
		return this;
	}

	public LocationCatalogEndpointInput groupIdFilter(String groupIdFilter) {
		_groupIdFilter = groupIdFilter;
		return this;
	}

	public LocationCatalogEndpointInput cursor(String cursor) {
		_cursor = cursor;
		return this;
	}

	public LocationCatalogEndpointInput pageSize(int pageSize) {
		_pageSize = pageSize;
		return this;
	}

	Map<String, Object> query() {
		return RadarHttp.query("office", _officeId, "location-category-like", _categoryIdFilter,
				"location-group-like", _groupIdFilter, "page", _cursor, "page-size", _pageSize);
	}
}
