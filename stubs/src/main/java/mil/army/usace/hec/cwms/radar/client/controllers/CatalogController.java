// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.io.IOException;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.radar.client.model.LocationCatalog;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCatalog;

public class CatalogController {

	public TimeSeriesCatalog retrieveTimeSeriesCatalog(ApiConnectionInfo info, TimeSeriesCatalogEndpointInput input)
			throws IOException {
		return RadarHttp.get(info, "catalog/TIMESERIES", input.query(), TimeSeriesCatalog.class);
	}

	public LocationCatalog retrieveLocationCatalog(ApiConnectionInfo info, LocationCatalogEndpointInput input)
			throws IOException {
		return RadarHttp.get(info, "catalog/LOCATIONS", input.query(), LocationCatalog.class);
	}
}
