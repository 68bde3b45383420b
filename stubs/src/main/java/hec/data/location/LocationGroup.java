// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.location;

import java.util.ArrayList;
import java.util.List;

public class LocationGroup {
	private final LocationGroupRef _ref;
	private final List<AssignedLocation> _assignedLocations = new ArrayList<>();

	public LocationGroup(LocationGroupRef ref, String description, String sharedLocAliasId,
			LocationTemplate sharedRefLocation) {
		_ref = ref;
	}

	public void addAssignedLocation(AssignedLocation assignedLocation) { _assignedLocations.add(assignedLocation); }
	public LocationGroupRef getGroupRef() { return _ref; }
	public List<AssignedLocation> getAssignedLocations() { return _assignedLocations; }
}
