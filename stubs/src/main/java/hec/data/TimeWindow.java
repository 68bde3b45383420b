// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data;

import java.util.Date;

public class TimeWindow {
	private final Date _start;
	private final Date _end;

	public TimeWindow(Date start, boolean startInclusive, Date end, boolean endInclusive) {
		_start = start;
		_end = end;
	}

	public Date getStartDate() { return _start; }
	public Date getEndDate() { return _end; }
}
