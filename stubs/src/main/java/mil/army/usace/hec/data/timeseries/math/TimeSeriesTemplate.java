// Stand-in for the maker's mil.army.usace.hec.data.timeseries library: only what this plug-in calls.
package mil.army.usace.hec.data.timeseries.math;

import java.util.Objects;

import mil.army.usace.hec.metadata.Units;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;

public class TimeSeriesTemplate {
	private final TimeSeriesIdentifier _id;
	private final Units _units;
	private final long _startTime;
	private final long _endTime;

	public TimeSeriesTemplate(TimeSeriesIdentifier id, Units units) { this(id, units, 0, 0); }

	public TimeSeriesTemplate(TimeSeriesIdentifier id, Units units, long startTime, long endTime) {
		_id = id;
		_units = units;
		_startTime = startTime;
		_endTime = endTime;
	}

	public TimeSeriesIdentifier getTimeSeriesIdentifier() { return _id; }
	public Units getUnits() { return _units; }
	public long getStartTime() { return _startTime; }
	public long getEndTime() { return _endTime; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TimeSeriesTemplate)) {
			return false;
		}
		TimeSeriesTemplate t = (TimeSeriesTemplate) o;
		return Objects.equals(_id, t._id) && Objects.equals(_units, t._units) && _startTime == t._startTime
				&& _endTime == t._endTime;
	}

	@Override
	public int hashCode() { return Objects.hash(_id, _units, _startTime, _endTime); }
}
