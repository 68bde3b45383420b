// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.io.IOException;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.radar.client.model.Location;

public class LocationController {

	public Location retrieveLocation(ApiConnectionInfo info, LocationEndPointInput input) throws IOException {
		return RadarHttp.get(info, "locations/" + RadarHttp.segment(input.locationId()), input.query(), Location.class);
	}
}
