// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.util.ArrayList;
import java.util.List;

public class VerticalDatumInfo {

	private String unit;
	private String nativeDatum;
	private Double elevation;
	private List<Offset> offsets = new ArrayList<>();

	public String getUnit() {
		return unit;
	}

	public String getNativeDatum() {
		return nativeDatum;
	}

	public Double getElevation() {
		return elevation;
	}

	public List<Offset> getOffsets() {
		return offsets;
	}
}
