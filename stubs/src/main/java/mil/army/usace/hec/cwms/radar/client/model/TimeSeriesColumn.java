// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

public class TimeSeriesColumn {

	private String name;

	public String getName() {
		return name;
	}
}
