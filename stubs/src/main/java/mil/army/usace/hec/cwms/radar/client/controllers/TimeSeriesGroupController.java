// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.io.IOException;
import java.util.List;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesGroup;

public class TimeSeriesGroupController {

	public List<TimeSeriesGroup> retrieveTimeSeriesGroups(ApiConnectionInfo info, TimeSeriesGroupEndpointInput input)
			throws IOException {
		return RadarHttp.getList(info, "timeseries/group", input.query(), TimeSeriesGroup.class);
	}

	public TimeSeriesGroup retrieveTimeSeriesGroup(ApiConnectionInfo info, TimeSeriesGroupEndpointInput input)
			throws IOException {
		return RadarHttp.get(info, "timeseries/group/" + RadarHttp.segment(input.groupId()), input.query(),
				TimeSeriesGroup.class);
	}
}
