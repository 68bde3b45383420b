// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.util.ArrayList;
import java.util.List;

public class TimeSeries {

	private String name;
	private String officeId;
	private String units;
	private List<TimeSeriesColumn> valueColumns = new ArrayList<>();
	private List<TimeSeriesValues> values = new ArrayList<>();
	private String nextPage;
	private VerticalDatumInfo verticalDatumInfo;

	public String getName() {
		return name;
	}

	public String getOfficeId() {
		return officeId;
	}

	public String getUnits() {
		return units;
	}

	public List<TimeSeriesColumn> getValueColumns() {
		return valueColumns;
	}

	public List<TimeSeriesValues> getValues() {
		return values;
	}

	public String getNextPage() {
		return nextPage;
	}

	public VerticalDatumInfo getVerticalDatumInfo() {
		return verticalDatumInfo;
	}
}
