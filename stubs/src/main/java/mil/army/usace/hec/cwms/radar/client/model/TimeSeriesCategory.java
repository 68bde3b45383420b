// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

public class TimeSeriesCategory {

	private String officeId;
	private String id;
	private String description;

	public String getOfficeId() {
		return officeId;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
