// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.util.Map;

public class TimeSeriesGroupEndpointInput {

	private final String _categoryId;
	private final String _groupId;
	private String _officeId;

	public TimeSeriesGroupEndpointInput() {
		this(null, null);
	}

	public TimeSeriesGroupEndpointInput(String categoryId, String groupId) {
		_categoryId = categoryId;
		_groupId = groupId;
	}

	public TimeSeriesGroupEndpointInput officeId(String officeId) {
		_officeId = officeId;
		return this;
	}

	String groupId() {
		return _groupId;
	}

	Map<String, Object> query() {
		return RadarHttp.query("office", _officeId, "category-id", _categoryId);
	}
}
