// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.tx;

import java.util.ArrayList;
import java.util.Collection;

public class TimeSeriesCategory {
	private final TimeSeriesCategoryRef _ref;
	private final String _description;
	private Collection<TimeSeriesGroupRef> _groups = new ArrayList<>();

	public TimeSeriesCategory(String officeId, String id, String description) {
		_ref = new TimeSeriesCategoryRef(officeId, id);
		_description = description;
	}

	public TimeSeriesCategoryRef getCategoryRef() { return _ref; }
	public void setGroups(Collection<TimeSeriesGroupRef> groups) { _groups = new ArrayList<>(groups); }
	public Collection<TimeSeriesGroupRef> getGroups() { return _groups; }
	public String getDescription() { return _description; }

	@Override
	public boolean equals(Object o) {
		return o instanceof TimeSeriesCategory && _ref.equals(((TimeSeriesCategory) o)._ref);
	}

	@Override
	public int hashCode() { return _ref.hashCode(); }
}
