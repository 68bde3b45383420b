// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.cwms;

import hec.data.tx.AssignedTimeSeries;
import hec.data.tx.TimeSeriesCategory;
import hec.data.tx.TimeSeriesCategoryRef;
import hec.data.tx.TimeSeriesGroup;
import hec.data.tx.TimeSeriesGroupRef;
import hec.db.DbIoException;
import hec.db.StatelessDao;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

public interface CwmsTimeSeriesGroupDao extends StatelessDao {
	void newCategory(DataAccessKey key, TimeSeriesCategoryRef catRef, String description) throws DbIoException;
	void newGroup(DataAccessKey key, TimeSeriesGroupRef groupRef, String description, String sharedTsAliasId,
			String sharedRefTsId) throws DbIoException;
	void assignToGroup(DataAccessKey key, TimeSeriesGroupRef groupRef, String tsId, Integer attribute,
			String aliasId, String refTsId) throws DbIoException;
	void deleteCategory(DataAccessKey key, TimeSeriesCategoryRef catRef) throws DbIoException;
	void deleteGroup(DataAccessKey key, TimeSeriesGroupRef groupRef) throws DbIoException;
	Collection<TimeSeriesCategoryRef> retrieveCategoryRefs(DataAccessKey key, String officeId) throws DbIoException;
	TimeSeriesCategoryRef retrieveCategoryRef(DataAccessKey key, TimeSeriesCategoryRef catRef) throws DbIoException;
	TimeSeriesCategory retrieveCategory(DataAccessKey key, TimeSeriesCategoryRef catRef) throws DbIoException;
	Collection<TimeSeriesGroupRef> retrieveGroupRefs(DataAccessKey key, TimeSeriesCategoryRef catRef)
			throws DbIoException;
	TimeSeriesGroupRef retrieveGroupRef(DataAccessKey key, TimeSeriesGroupRef groupRef) throws DbIoException;
	TimeSeriesGroup retrieveGroup(DataAccessKey key, TimeSeriesGroupRef groupRef) throws DbIoException;
	NavigableSet<AssignedTimeSeries> retrieveAssignedTimeSeries(DataAccessKey key, TimeSeriesGroupRef groupRef)
			throws DbIoException;
	void removeFromGroup(DataAccessKey key, TimeSeriesGroupRef groupRef, Collection<String> tsIds)
			throws DbIoException;
	Collection<TimeSeriesCategory> retrieveCategories(DataAccessKey key, Collection<TimeSeriesCategoryRef> refs)
			throws DbIoException;
	Collection<TimeSeriesGroup> retrieveGroups(DataAccessKey key, TimeSeriesCategoryRef catRef) throws DbIoException;
	Collection<TimeSeriesGroup> retrieveGroups(DataAccessKey key, Collection<TimeSeriesGroupRef> refs)
			throws DbIoException;
	void storeCategory(DataAccessKey key, TimeSeriesCategory cat, boolean failIfExists) throws DbIoException;
	Map<String, Map<String, List<AssignedTimeSeries>>> retrieveAssignedTimeSeries(DataAccessKey key)
			throws DbIoException;
	void storeGroup(DataAccessKey key, TimeSeriesGroupRef groupRef, String description, String sharedTsAliasId,
			String sharedRefTsId, boolean failIfExists) throws DbIoException;
	void storeAssignedTimeSeries(DataAccessKey key, Map<TimeSeriesGroupRef, List<AssignedTimeSeries>> groups)
			throws DbIoException;
}
