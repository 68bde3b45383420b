// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.io.IOException;
import java.util.List;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCategory;

public class TimeSeriesCategoryController {

	public List<TimeSeriesCategory> retrieveTimeSeriesCategories(ApiConnectionInfo info,
			TimeSeriesCategoryEndpointInput input) throws IOException {
		return RadarHttp.getList(info, "timeseries/category", input.query(), TimeSeriesCategory.class);
	}

	public TimeSeriesCategory retrieveTimeSeriesCategory(ApiConnectionInfo info, TimeSeriesCategoryEndpointInput input)
			throws IOException {
		return RadarHttp.get(info, "timeseries/category/" + RadarHttp.segment(input.categoryId()), input.query(),
				TimeSeriesCategory.class);
	}
}
