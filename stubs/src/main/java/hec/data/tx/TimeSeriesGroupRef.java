// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.tx;

import java.util.Objects;

public class TimeSeriesGroupRef {
	private final TimeSeriesCategoryRef _catRef;
	private final String _officeId;
	private final String _id;

	public TimeSeriesGroupRef(TimeSeriesCategoryRef catRef, String officeId, String id) {
		_catRef = catRef;
		_officeId = officeId;
		_id = id;
	}

	public TimeSeriesCategoryRef getCategoryRef() { return _catRef; }
	public String getCategoryId() { return _catRef == null ? null : _catRef.getId(); }
	public String getId() { return _id; }
	public String getDbOfficeId() { return _officeId; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TimeSeriesGroupRef)) {
			return false;
		}
		TimeSeriesGroupRef r = (TimeSeriesGroupRef) o;
		return Objects.equals(_catRef, r._catRef) && Objects.equals(_officeId, r._officeId)
				&& Objects.equals(_id, r._id);
	}

	@Override
	public int hashCode() { return Objects.hash(_catRef, _officeId, _id); }
}
