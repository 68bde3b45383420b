// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.util.ArrayList;
import java.util.List;

public class TimeSeriesGroup {

	private String officeId;
	private String id;
	private String description;
	private String sharedAliasId;
	private String sharedRefTsId;
	private TimeSeriesCategory timeSeriesCategory;
	private List<AssignedTimeSeries> assignedTimeSeries = new ArrayList<>();

	public String getOfficeId() {
		return officeId;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getSharedAliasId() {
		return sharedAliasId;
	}

	public String getSharedRefTsId() {
		return sharedRefTsId;
	}

	public TimeSeriesCategory getTimeSeriesCategory() {
		return timeSeriesCategory;
	}

	public List<AssignedTimeSeries> getAssignedTimeSeries() {
		return assignedTimeSeries;
	}
}
