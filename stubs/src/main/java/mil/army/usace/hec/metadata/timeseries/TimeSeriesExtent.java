// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata.timeseries;

import java.time.Instant;
import java.util.Comparator;

public class TimeSeriesExtent implements Comparable<TimeSeriesExtent> {
	private static final Comparator<TimeSeriesExtent> ORDER = Comparator
			.comparing(TimeSeriesExtent::getVersionDate)
			.thenComparing(TimeSeriesExtent::getEarliestTime)
			.thenComparing(TimeSeriesExtent::getLatestTime);

	private final Instant _earliest;
	private final Instant _latest;
	private final Instant _versionDate;

	public TimeSeriesExtent(Instant earliest, Instant latest, Instant versionDate, Instant lastUpdate) {
		_earliest = earliest;
		_latest = latest;
		_versionDate = versionDate;
	}

	public Instant getEarliestTime() { return _earliest; }
	public Instant getLatestTime() { return _latest; }
	public Instant getVersionDate() { return _versionDate; }

	@Override
	public int compareTo(TimeSeriesExtent o) { return ORDER.compare(this, o); }
}
