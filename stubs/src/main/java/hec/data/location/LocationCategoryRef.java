// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.location;

public class LocationCategoryRef {
	private final String _id;
	private final String _officeId;
	private String _description;

	public LocationCategoryRef(String categoryId, String officeId) {
		_id = categoryId;
		_officeId = officeId;
	}

	public String getId() { return _id; }
	public void setDescription(String description) { _description = description; }
	public String getDescription() { return _description; }

	@Override
	public String toString() { return _officeId + "/" + _id; }
}
