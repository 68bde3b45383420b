// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

public class Offset {

	private String toDatum;
	private Double value;
	private Boolean estimate;

	public String getToDatum() {
		return toDatum;
	}

	public Double getValue() {
		return value;
	}

	public Boolean isEstimate() {
		return estimate;
	}
}
