// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.cwms;

import hec.data.location.AssignedLocation;
import hec.data.location.Location;
import hec.db.DbIoException;
import hec.db.StatelessDao;
import hec.db.util.LocationIdSizes;

import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;

import mil.army.usace.hec.metadata.location.LocationTemplate;

public interface CwmsLocationDao extends StatelessDao {
	Location retrieveLocation(DataAccessKey key, LocationTemplate template) throws DbIoException;
	SortedSet<LocationTemplate> retrieveLocationTemplatesByKind(DataAccessKey key, String officeId, String kind)
			throws DbIoException;
	Map<String, Map<String, List<AssignedLocation>>> retrieveAssignedLocations(DataAccessKey key)
			throws DbIoException;
	void storeLocation(DataAccessKey key, Location loc) throws DbIoException;
	void renameAndUpdateLocation(DataAccessKey key, LocationTemplate old, Location loc) throws DbIoException;
	void deleteLocation(DataAccessKey key, LocationTemplate location) throws DbIoException;
	void deleteLocationCascade(DataAccessKey key, LocationTemplate location) throws DbIoException;
	LocationIdSizes getLocationIdSizes(DataAccessKey key) throws DbIoException;
	Optional<ZoneId> getLocalTimeZone(DataAccessKey key, LocationTemplate location) throws DbIoException;
}
