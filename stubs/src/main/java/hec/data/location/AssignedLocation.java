// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.location;

public class AssignedLocation {
	private final LocationTemplate _loc;
	private final String _aliasId;
	private final Double _attribute;

	public AssignedLocation(LocationTemplate loc, String aliasId, Double attribute, LocationTemplate refLoc) {
		_loc = loc;
		_aliasId = aliasId;
		_attribute = attribute;
	}

	public LocationTemplate getLocationTemplate() { return _loc; }
	public String getAliasId() { return _aliasId; }
	public Double getAttribute() { return _attribute; }
}
