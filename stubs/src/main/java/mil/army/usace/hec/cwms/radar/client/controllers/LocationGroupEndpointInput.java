// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.util.Map;

public class LocationGroupEndpointInput {

	private final String _groupId;
	private String _categoryId;
	private String _officeId;

	public LocationGroupEndpointInput() {
		this(null);
	}

	public LocationGroupEndpointInput(String groupId) {
		_groupId = groupId;
	}

	public LocationGroupEndpointInput categoryId(String categoryId) {
		_categoryId = categoryId;
		return this;
	}

	public LocationGroupEndpointInput officeId(String officeId) {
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
