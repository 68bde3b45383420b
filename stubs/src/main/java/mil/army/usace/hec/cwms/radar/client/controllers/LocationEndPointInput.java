// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.util.Map;

public class LocationEndPointInput {

	private final String _locationId;
	private String _officeId;

	public LocationEndPointInput(String locationId) {
		_locationId = locationId;
	}

	public LocationEndPointInput officeId(String officeId) {
		_officeId = officeId;
		return this;
	}

	String locationId() {
		return _locationId;
	}

	Map<String, Object> query() {
		return RadarHttp.query("office", _officeId);
	}
}
