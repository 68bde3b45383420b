// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.math.BigDecimal;

public class AssignedLocation {

	private String officeId;
	private String locationId;
	private String aliasId;
	private BigDecimal attribute;
	private String refLocationId;

	public String getOfficeId() {
		return officeId;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getAliasId() {
		return aliasId;
	}

	public BigDecimal getAttribute() {
		return attribute;
	}

	public String getRefLocationId() {
		return refLocationId;
	}
}
