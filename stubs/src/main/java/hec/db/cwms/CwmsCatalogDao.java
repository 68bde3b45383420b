// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.cwms;

import hec.data.meta.Catalog;
import hec.db.DbIoException;
import hec.db.StatelessDao;

import java.util.List;

import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;

public interface CwmsCatalogDao extends StatelessDao {
	Catalog getLocationAliasCatalog(DataAccessKey key, String officeId, String locationId) throws DbIoException;
	Catalog getTimeSeriesCatalog(DataAccessKey key, String tsMask, String locCategory, String locGroup,
			String tsCategory, String tsGroup, String officeId) throws DbIoException;
	Catalog getTimeSeriesCatalog(DataAccessKey key) throws DbIoException;
	List<TimeSeriesIdentifier> getTimeSeriesIdentifierCatalog(DataAccessKey key, String tsMask, String locCategory,
			String locGroup, String tsCategory, String tsGroup, String officeId) throws DbIoException;
	List<TimeSeriesIdentifier> getTimeSeriesIdentifierCatalog(DataAccessKey key) throws DbIoException;
	Catalog getStateCatalog(DataAccessKey key) throws DbIoException;
	Catalog getCountyCatalog(DataAccessKey key) throws DbIoException;
	Catalog getTimeZoneCatalog(DataAccessKey key) throws DbIoException;
	Catalog getLocationGroupCatalog(DataAccessKey key, String officeId) throws DbIoException;
	Catalog getLocationGroupCatalog(DataAccessKey key) throws DbIoException;
	Catalog getLocation2Catalog(DataAccessKey key) throws DbIoException;
	Catalog getLocation2Catalog(DataAccessKey key, String officeId) throws DbIoException;
	Catalog getLocationCatalog(DataAccessKey key) throws DbIoException;
	Catalog getLocationCatalog(DataAccessKey key, String officeId) throws DbIoException;
	Catalog getLocationCatalog(DataAccessKey key, String categoryId, String groupId) throws DbIoException;
	Catalog getLocation2Catalog(DataAccessKey key, String categoryId, String groupId) throws DbIoException;
	Catalog getLocationCatalog(DataAccessKey key, String categoryId, String groupId, String officeId)
			throws DbIoException;
	Catalog getLocation2Catalog(DataAccessKey key, String categoryId, String groupId, String officeId)
			throws DbIoException;
	Catalog getLocationKindCatalog(DataAccessKey key, String officeIdMask, String kindIdMask) throws DbIoException;
	Catalog getParameterCatalog(DataAccessKey key) throws DbIoException;
	Catalog getTsGroupCatalog(DataAccessKey key) throws DbIoException;
	Catalog getTsGroupCatalog(DataAccessKey key, String officeId) throws DbIoException;
}
