// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.location;

public class LocationGroupRef {
	private final String _groupId;

	public LocationGroupRef(LocationCategoryRef catRef, String officeId, String groupId) { _groupId = groupId; }
	public String getGroupId() { return _groupId; }
}
