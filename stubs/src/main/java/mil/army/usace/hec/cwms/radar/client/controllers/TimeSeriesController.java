// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.io.IOException;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeries;

public class TimeSeriesController {

	public TimeSeries retrieveTimeSeries(ApiConnectionInfo info, TimeSeriesEndpointInput input) throws IOException {
		return RadarHttp.get(info, "timeseries", input.query(), TimeSeries.class);
	}
}
