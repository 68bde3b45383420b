// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/** One value, read from a JSON array [dateTime, value, qualityCode]; the quality code may be left out. */
@JsonFormat(shape = JsonFormat.Shape.ARRAY)
@JsonPropertyOrder({"dateTime", "value", "qualityCode"})
public class TimeSeriesValues {

	private long dateTime;
	private Double value;
	private int qualityCode;

	public long getDateTime() {
		return dateTime;
	}

	public Double getValue() {
		return value;
	}

	public int getQualityCode() {
		return qualityCode;
	}
}
