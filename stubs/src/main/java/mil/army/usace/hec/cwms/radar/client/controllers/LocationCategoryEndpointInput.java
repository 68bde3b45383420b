// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.util.Map;

public class LocationCategoryEndpointInput {

	private String _officeId;

	public LocationCategoryEndpointInput officeId(String officeId) {
		_officeId = officeId;
		return this;
	}

	Map<String, Object> query() {
		return RadarHttp.query("office", _officeId);
	}
}
