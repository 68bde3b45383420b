// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.tx;

import java.util.Objects;

public class TimeSeriesCategoryRef {
	private final String _officeId;
	private final String _id;

	public TimeSeriesCategoryRef(String officeId, String id) {
		_officeId = officeId;
		_id = id;
	}

	public String getOfficeId() { return _officeId; }
	public String getId() { return _id; }

	@Override
	public boolean equals(Object o) {
		return o instanceof TimeSeriesCategoryRef && Objects.equals(_officeId, ((TimeSeriesCategoryRef) o)._officeId)
				&& Objects.equals(_id, ((TimeSeriesCategoryRef) o)._id);
	}

	@Override
	public int hashCode() { return Objects.hash(_officeId, _id); }
}
