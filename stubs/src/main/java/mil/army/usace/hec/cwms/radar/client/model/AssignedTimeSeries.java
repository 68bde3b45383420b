// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.math.BigDecimal;

public class AssignedTimeSeries {

	private String timeseriesId;
	private String aliasId;
	private String refTsId;
	private BigDecimal attribute;

	public String getTimeseriesId() {
		return timeseriesId;
	}

	public String getAliasId() {
		return aliasId;
	}

	public String getRefTsId() {
		return refTsId;
	}

	public BigDecimal getAttribute() {
		return attribute;
	}
}
