// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata.location;

import java.time.ZoneId;
import java.util.Objects;
import java.util.Optional;

public class LocationTemplate {
	private final String _officeId;
	private final String _locationId;
	private final ZoneId _zoneId;

	public LocationTemplate(String officeId, String locationId) { this(officeId, locationId, null); }

	public LocationTemplate(String officeId, String locationId, ZoneId zoneId) {
		_officeId = officeId;
		_locationId = locationId;
		_zoneId = zoneId;
	}

	public String getOfficeId() { return _officeId; }
	public String getLocationId() { return _locationId; }

	public String getBaseLocation() {
		int dash = _locationId.indexOf('-');
		return dash < 0 ? _locationId : _locationId.substring(0, dash);
	}

	public Optional<ZoneId> getZoneId() { return Optional.ofNullable(_zoneId); }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LocationTemplate)) {
			return false;
		}
		LocationTemplate t = (LocationTemplate) o;
		return Objects.equals(_officeId, t._officeId) && Objects.equals(_locationId, t._locationId)
				&& Objects.equals(_zoneId, t._zoneId);
	}

	@Override
	public int hashCode() { return Objects.hash(_officeId, _locationId, _zoneId); }
}
