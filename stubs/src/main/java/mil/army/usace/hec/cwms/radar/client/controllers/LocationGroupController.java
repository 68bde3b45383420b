// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.io.IOException;
import java.util.List;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.radar.client.model.LocationGroup;

public class LocationGroupController {

	public List<LocationGroup> retrieveLocationGroups(ApiConnectionInfo info, LocationGroupEndpointInput input)
			throws IOException {
		return RadarHttp.getList(info, "location/group", input.query(), LocationGroup.class);
	}

	public LocationGroup retrieveLocationGroup(ApiConnectionInfo info, LocationGroupEndpointInput input)
			throws IOException {
		return RadarHttp.get(info, "location/group/" + RadarHttp.segment(input.groupId()), input.query(),
				LocationGroup.class);
	}
}
