// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.util.ArrayList;
import java.util.List;

public class TimeSeriesCatalogEntry {

	private String office;
	private String timeSeriesId;
	private String locationTimeZone;
	private Integer intervalOffsetMinutes;
	private List<TimeSeriesExtents> extents = new ArrayList<>();

	public String getOffice() {
		return office;
	}

	public String getTimeSeriesId() {
		return timeSeriesId;
	}

	public String getLocationTimeZone() {
		return locationTimeZone;
	}

	/** Integer.MIN_VALUE when the series has no interval offset. */
	public Integer getIntervalOffsetMinutes() {
		return intervalOffsetMinutes;
	}

	public List<TimeSeriesExtents> getExtents() {
		return extents;
	}

	@Override
	public String toString() {
		return "TimeSeriesCatalogEntry{office=" + office + ", timeSeriesId=" + timeSeriesId
				+ ", locationTimeZone=" + locationTimeZone + ", intervalOffsetMinutes=" + intervalOffsetMinutes + "}";
	}
}
