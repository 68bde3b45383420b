// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.io.IOException;
import java.util.List;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.radar.client.model.LocationCategory;

public class LocationCategoryController {

	public List<LocationCategory> retrieveLocationCategories(ApiConnectionInfo info, LocationCategoryEndpointInput input)
			throws IOException {
		return RadarHttp.getList(info, "location/category", input.query(), LocationCategory.class);
	}
}
