// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.util.ArrayList;
import java.util.List;

public class LocationGroup {

	private String officeId;
	private String id;
	private String description;
	private String sharedLocAliasId;
	private String sharedRefLocationId;
	private LocationCategory locationCategory;
	private List<AssignedLocation> assignedLocations = new ArrayList<>();

	public String getOfficeId() {
		return officeId;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getSharedLocAliasId() {
		return sharedLocAliasId;
	}

	public String getSharedRefLocationId() {
		return sharedRefLocationId;
	}

	public LocationCategory getLocationCategory() {
		return locationCategory;
	}

	public List<AssignedLocation> getAssignedLocations() {
		return assignedLocations;
	}
}
