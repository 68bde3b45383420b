// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.location;

import java.util.Objects;

public class LocationTemplate {
	private final String _officeId;
	private final String _locationId;

	public LocationTemplate(String officeId, String locationId) {
		_officeId = officeId;
		_locationId = locationId;
	}

	public String getOfficeId() { return _officeId; }
	public String getLocationId() { return _locationId; }

	@Override
	public boolean equals(Object o) {
		return o instanceof LocationTemplate && Objects.equals(_officeId, ((LocationTemplate) o)._officeId)
				&& Objects.equals(_locationId, ((LocationTemplate) o)._locationId);
	}

	@Override
	public int hashCode() { return Objects.hash(_officeId, _locationId); }
}
