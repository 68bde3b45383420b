// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.cwms;

import hec.data.location.LocationCategory;
import hec.data.location.LocationCategoryRef;
import hec.data.location.LocationGroup;
import hec.data.location.LocationGroupSet;
import hec.data.location.LocationTemplate;
import hec.db.DbIoException;
import hec.db.StatelessDao;

import java.util.Collection;

public interface CwmsLocationGroupDao extends StatelessDao {
	LocationGroupSet retrieveLocationGroups(DataAccessKey key, LocationCategoryRef catRef, String groupOfficeId)
			throws DbIoException;
	LocationGroupSet retrieveLocationGroupsContaining(DataAccessKey key, LocationTemplate location,
			LocationCategoryRef catRef, String groupOfficeId) throws DbIoException;
	LocationGroup retrieveLocationGroup(DataAccessKey key, LocationCategoryRef catRef, String groupOfficeId,
			String groupId) throws DbIoException;
	void renameLocationGroup(DataAccessKey key, String catOfficeId, String categoryId, String groupOfficeId,
			String oldGroupId, String newGroupId) throws DbIoException;
	void deleteLocationGroup(DataAccessKey key, String catOfficeId, String categoryId, String groupOfficeId,
			String groupId) throws DbIoException;
	void storeLocationGroup(DataAccessKey key, LocationGroup group) throws DbIoException;
	void deleteLocationCategory(DataAccessKey key, LocationCategoryRef catRef) throws DbIoException;
	void storeLocationCategory(DataAccessKey key, LocationCategory category) throws DbIoException;
	void storeLocationGroup(DataAccessKey key, LocationGroup group, boolean failIfExists) throws DbIoException;
	void storeLocationCategory(DataAccessKey key, LocationCategory category, boolean failIfExists)
			throws DbIoException;
	Collection<LocationCategoryRef> retrieveLocationCategoryRefs(DataAccessKey key, String officeId)
			throws DbIoException;
	void unassignLocationGroup(DataAccessKey key, String officeId, String locationId, String categoryId,
			String groupId, boolean unassignAll) throws DbIoException;
	void assignLocationGroup(DataAccessKey key, String officeId, String locationId, String categoryId,
			String groupId, String aliasId, Number attribute, String refLocationId) throws DbIoException;
	Collection<LocationCategoryRef> retrieveLocationCategoriesLike(DataAccessKey key, String officeIdLike,
			String categoryIdLike) throws DbIoException;
}
