// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata.timeseries;

import java.time.ZoneId;
import java.util.Objects;
import java.util.Optional;

import mil.army.usace.hec.metadata.DataSetIllegalArgumentException;
import mil.army.usace.hec.metadata.IntervalOffset;
import mil.army.usace.hec.metadata.OfficeId;
import mil.army.usace.hec.metadata.location.LocationTemplate;

public final class TimeSeriesIdentifierFactory {
	public static TimeSeriesIdentifier from(OfficeId office, String timeSeriesId, IntervalOffset intervalOffset,
			ZoneId zoneId) {
		return from(office, timeSeriesId, zoneId);
	}

	public static TimeSeriesIdentifier from(OfficeId office, String timeSeriesId, ZoneId zoneId) {
		if (timeSeriesId == null || !timeSeriesId.matches("[^.]+(\\.[^.]+){5}")) {
			throw new DataSetIllegalArgumentException("Not a six-part time series id: " + timeSeriesId);
		}
		String officeId = office == null ? null : office.getOfficeId();
		String location = timeSeriesId.substring(0, timeSeriesId.indexOf('.'));
		return new Identifier(office, timeSeriesId, new LocationTemplate(officeId, location, zoneId));
	}

	private static final class Identifier implements TimeSeriesIdentifier {
		private final OfficeId _office;
		private final String _id;
		private final LocationTemplate _location;

		Identifier(OfficeId office, String id, LocationTemplate location) {
			_office = office;
			_id = id;
			_location = location;
		}

		@Override
		public Optional<OfficeId> getOfficeId() { return Optional.ofNullable(_office); }

		@Override
		public String getTimeSeriesId() { return _id; }

		@Override
		public LocationTemplate getLocationId() { return _location; }

		@Override
		public boolean equals(Object o) {
			return o instanceof Identifier && Objects.equals(_office, ((Identifier) o)._office)
					&& _id.equals(((Identifier) o)._id);
		}

		@Override
		public int hashCode() { return Objects.hash(_office, _id); }

		@Override
		public String toString() { return _id; }
	}
}
