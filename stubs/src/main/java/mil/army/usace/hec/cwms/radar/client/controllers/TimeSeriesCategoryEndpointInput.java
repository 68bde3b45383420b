// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.util.Map;

public class TimeSeriesCategoryEndpointInput {

	private final String _categoryId;
	private String _officeId;

	public TimeSeriesCategoryEndpointInput() {
		this(null);
	}

	public TimeSeriesCategoryEndpointInput(String categoryId) {
		_categoryId = categoryId;
	}

	public TimeSeriesCategoryEndpointInput officeId(String officeId) {
		_officeId = officeId;
		return this;
	}

	String categoryId() {
		return _categoryId;
	}

	Map<String, Object> query() {
		return RadarHttp.query("office", _officeId);
	}
}
