// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.tx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TimeSeriesGroup {
	private final TimeSeriesGroupRef _ref;
	private final List<AssignedTimeSeries> _assigned = new ArrayList<>();

	public TimeSeriesGroup(TimeSeriesGroupRef ref, String description, String sharedTsAliasId, String sharedRefTsId) {
		_ref = ref;
	}

	public TimeSeriesGroupRef getGroupRef() { return _ref; }
	public String getId() { return _ref.getId(); }
	public void addAssignedTimeSeries(AssignedTimeSeries assigned) { _assigned.add(assigned); }
	public List<AssignedTimeSeries> getAssignedTimeSeries() { return _assigned; }

	public List<AssignedTimeSeries> getAssignedTimeSeriesSorted() {
		List<AssignedTimeSeries> retval = new ArrayList<>(_assigned);
		retval.sort(new AttributeComparator());
		return retval;
	}

	@Override
	public boolean equals(Object o) { return o instanceof TimeSeriesGroup && _ref.equals(((TimeSeriesGroup) o)._ref); }

	@Override
	public int hashCode() { return _ref.hashCode(); }

	public static class AttributeComparator implements Comparator<AssignedTimeSeries> {
		private static final Comparator<AssignedTimeSeries> ORDER = Comparator
				.comparing(AssignedTimeSeries::getAttribute, Comparator.nullsLast(Comparator.naturalOrder()))
				.thenComparing(AssignedTimeSeries::getTimeSeriesId, Comparator.nullsLast(Comparator.naturalOrder()));

		@Override
		public int compare(AssignedTimeSeries a, AssignedTimeSeries b) { return ORDER.compare(a, b); }
	}
}
