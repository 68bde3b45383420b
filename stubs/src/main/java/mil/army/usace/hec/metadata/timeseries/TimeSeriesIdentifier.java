// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata.timeseries;

import java.util.Optional;

import mil.army.usace.hec.metadata.OfficeId;
import mil.army.usace.hec.metadata.location.LocationTemplate;

public interface TimeSeriesIdentifier {
	Optional<OfficeId> getOfficeId();

	String getTimeSeriesId();

	LocationTemplate getLocationId();
}
