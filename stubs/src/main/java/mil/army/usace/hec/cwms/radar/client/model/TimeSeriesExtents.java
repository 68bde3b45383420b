// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.time.ZonedDateTime;

public class TimeSeriesExtents {

	private ZonedDateTime versionTime;
	private ZonedDateTime earliestTime;
	private ZonedDateTime latestTime;

	/** Null for a series that is not versioned. */
	public ZonedDateTime getVersionTime() {
		return versionTime;
	}

	public ZonedDateTime getEarliestTime() {
		return earliestTime;
	}

	public ZonedDateTime getLatestTime() {
		return latestTime;
	}
}
