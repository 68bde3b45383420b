/*
 * Serves the CWMS catalog DAO interface from the CWMS Radar web service instead of a database. The
 * time series and location catalogs each send a filtered request through one shared
 * CatalogController and follow the returned next-page cursor until none is left, collecting every
 * entry. Entries become TimeSeriesIdentifiers or string rows, and the rows are wrapped in a
 * Catalog with the matching template. Each call is timed, and metrics such as the returned row
 * count are recorded. Overloads with fewer arguments pass null filters to the fullest form, and
 * the remaining catalogs throw UnsupportedRequestException.
 */
package wcds.dbi.cwms.radar;

import hec.data.meta.Catalog;
import hec.data.meta.CatalogTemplate;
import hec.data.meta.DescriptionTxCatalogQuery;
import hec.data.meta.LocationCatalogQuery;
import hec.db.DbIoException;
import hec.db.cwms.CwmsCatalogDao;
import hec.db.cwms.DataAccessKey;
import hec.db.util.CwmsMetricsBuilder;

import java.io.IOException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import mil.army.usace.hec.cwms.radar.client.controllers.CatalogController;
import mil.army.usace.hec.cwms.radar.client.controllers.LocationCatalogEndpointInput;
import mil.army.usace.hec.cwms.radar.client.controllers.TimeSeriesCatalogEndpointInput;
import mil.army.usace.hec.cwms.radar.client.model.LocationCatalog;
import mil.army.usace.hec.cwms.radar.client.model.LocationCatalogEntry;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCatalog;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCatalogEntry;
import mil.army.usace.hec.metadata.OfficeId;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;

import usace.metrics.services.Metrics;
import usace.metrics.services.Timer;

public final class CwmsCatalogRadarDao extends CwmsDaoImpl implements CwmsCatalogDao {

	/**
	 * The page size comes from the system property "cwms.radar.client.catalog.ts_retrieve.size";
	 * Integer.getInteger falls back to 500 when the property is absent or not an integer. The
	 * field is package-visible, unlike the location page size.
	 */
	static final int TS_CATALOG_PAGE_SIZE = Integer.getInteger(RADAR_CLIENT_PROPERTY_PREFIX + "catalog.ts_retrieve.size", 500);
	private static final int LOC_CATALOG_PAGE_SIZE = Integer.getInteger(RADAR_CLIENT_PROPERTY_PREFIX + "catalog.loc_retrieve.size", 500);
	/**
	 * Every catalog call on this DAO instance shares this one controller.
	 */
	private final CatalogController _catalogController = new CatalogController();

	@Override
	public Catalog getLocationAliasCatalog(DataAccessKey dataAccessKey, String officeId, String locationId)
			throws DbIoException {
		// Throws on every call, whatever the arguments.
		throw new UnsupportedRequestException("getLocationAliasCatalog is not yet supported by CWMS Radar Client");
	}// end getLocationAliasCatalog()

	@Override
	public Catalog getTimeSeriesCatalog(DataAccessKey dataAccessKey, String tsSubselectString, String locationCategory,
			String locationGroup, String tsCategory, String tsGroup, String officeId) throws DbIoException {
		// createMetrics drops null arguments, so unfiltered calls produce a shorter metric path.
		// The nested call below creates its own timer under the same name, so one request is timed
		// twice, and this outer timer also covers building the rows.
		Metrics metrics = createMetrics("getTimeSeriesCatalog", tsSubselectString, locationCategory, locationGroup, tsCategory, tsGroup, officeId);
		Timer timer = metrics.createTimer();
		try(Timer.Context ignored = timer.start()) {
			// Every row gets the same default privilege value as text.
			final String defaultPrivilege = Integer.toString(DescriptionTxCatalogQuery.getDefaultPrivilege());
			// Columns are office, base location, full time series id, zone id, the fixed flag "T"
			// and the privilege; an absent office or zone becomes null. This order must match the
			// template used below.
			final List<List<String>> rows = getTimeSeriesIdentifierCatalog(dataAccessKey, tsSubselectString, locationCategory, locationGroup, tsCategory, tsGroup, officeId)
					.stream()
					.map(i -> Arrays.asList( i.getOfficeId().map(OfficeId::getOfficeId).orElse(null)
							, i.getLocationId().getBaseLocation()
							, i.getTimeSeriesId()
							, i.getLocationId().getZoneId().map(ZoneId::getId).orElse(null) 
							, "T"
							, defaultPrivilege
						)
					).collect(Collectors.toList());
			
			final CatalogTemplate catalogTemplate = DescriptionTxCatalogQuery.getDescriptionTxCatalogTemplate();
			// The row count is recorded after the rows are built. tsCategory and tsGroup appear
			// here in the metrics, but the request below does not use them as filters.
			CwmsMetricsBuilder.newBuilder(timer)
				.withOfficeId(officeId)
				.withTimeSeriesMask(tsSubselectString)
				.withLocationCategory(locationCategory)
				.withLocationGroup(locationGroup)
				.withTsCategory(tsCategory)
				.withTsGroup(tsGroup)
				.withReturnedRows(rows.size())
				.setProperties();
			return new Catalog(catalogTemplate, rows);
		}
	}// end getTimeSeriesCatalog()

	@Override
	public Catalog getTimeSeriesCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		// All filters are null: they drop out of the metric path and go to the endpoint input as
		// null.
		return getTimeSeriesCatalog(dataAccessKey, null, null, null, null, null, null);
	}// end getTimeSeriesCatalog()

	@Override
	public List<TimeSeriesIdentifier> getTimeSeriesIdentifierCatalog(DataAccessKey dataAccessKey,
			String tsSubselectString, String locationCategory, String locationGroup, String tsCategory, String tsGroup,
			String officeId) throws DbIoException {
		Metrics metrics = createMetrics("getTimeSeriesCatalog", tsSubselectString, locationCategory, locationGroup, tsCategory, tsGroup, officeId);
		Timer timer = metrics.createTimer();
		try(Timer.Context ignored = timer.start()) {
			// locationCategory and locationGroup become the category and group filters. tsCategory
			// and tsGroup are not sent.
			TimeSeriesCatalogEndpointInput input = new TimeSeriesCatalogEndpointInput()
					.timeSeriesIdFilter(tsSubselectString)
					.categoryIdFilter(locationCategory)
					.groupIdFilter(locationGroup)
					.pageSize(TS_CATALOG_PAGE_SIZE)
					.officeId(officeId);
			// getApiConnectionInfo throws DbIoException when the key holds no connection info;
			// that exception lies outside the IOException catch below and propagates unchanged.
			TimeSeriesCatalog timeSeriesCatalog = _catalogController.retrieveTimeSeriesCatalog(getApiConnectionInfo(dataAccessKey), input);
			// Later pages are appended to the list that the first page returns, so that list must
			// accept addAll.
			List<TimeSeriesCatalogEntry> entries = timeSeriesCatalog.getEntries();
			// Each page's cursor is fed into the next request until a page reports no next page.
			// With a page size of 500 and 1200 entries, a server that fills each page would need
			// three requests, returning 500, 500 and 200 entries.
			while(timeSeriesCatalog.getNextPage() != null) {
				// Assigning the result back keeps the cursor in the input whether cursor() changes
				// the builder in place or returns a new one.
				input = input.cursor(timeSeriesCatalog.getNextPage());
				timeSeriesCatalog = _catalogController.retrieveTimeSeriesCatalog(getApiConnectionInfo(dataAccessKey), input);
				entries.addAll(timeSeriesCatalog.getEntries());
			}// end while()
			// Entries that cannot be mapped are dropped, so the returned size, which is also the
			// recorded row count, can be smaller than the number of entries fetched.
			List<TimeSeriesIdentifier> retval = entries.stream()
					.map(CatalogUtil::mapToTimeSeriesIdentifier)
					.filter(Objects::nonNull) // Skip entries that could not be mapped
					.collect(Collectors.toList());
			CwmsMetricsBuilder.newBuilder(timer)
				.withOfficeId(officeId)
				.withTimeSeriesMask(tsSubselectString)
				.withLocationCategory(locationCategory)
				.withLocationGroup(locationGroup)
				.withTsCategory(tsCategory)
				.withTsGroup(tsGroup)
				.withReturnedRows(retval.size())
				.setProperties();
			return retval;
		} catch(IOException e) {
			// A NoDataFoundException becomes DbNoDataFoundException; any other IOException becomes
			// DbIoException.
			throw wrapIOException(e);
		}// end try-catch()
	}// end getTimeSeriesIdentifierCatalog()

	@Override
	public List<TimeSeriesIdentifier> getTimeSeriesIdentifierCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		// Same as the full form with every filter null.
		return getTimeSeriesIdentifierCatalog(dataAccessKey, null, null, null, null, null, null);
	}// end getTimeSeriesIdentifierCatalog()

	@Override
	public Catalog getStateCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		// Throws on every call.
		throw new UnsupportedRequestException("getStateCatalog is not yet supported by CWMS Radar Client");
	}// end getStateCatalog()

	@Override
	public Catalog getCountyCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		// Throws on every call.
		throw new UnsupportedRequestException("getCountyCatalog is not yet supported by CWMS Radar Client");
	}// end getCountyCatalog()

	@Override
	public Catalog getTimeZoneCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		// Throws on every call.
		throw new UnsupportedRequestException("getTimeZoneCatalog is not yet supported by CWMS Radar Client");
	}// end getTimeZoneCatalog()

	@Override
	public Catalog getLocationGroupCatalog(DataAccessKey dataAccessKey, String officeId) throws DbIoException {
		// Throws on every call, whatever the office.
		throw new UnsupportedRequestException("getLocationGroupCatalog is not yet supported by CWMS Radar Client");
	}// end getLocationGroupCatalog()
	
	@Override
	public Catalog getLocationGroupCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		// Delegates to the overload above, so it throws as well.
		return getLocationGroupCatalog(dataAccessKey, null);
	}// end getLocationGroupCatalog()

	@Override
	public Catalog getLocation2Catalog(DataAccessKey dataAccessKey) throws DbIoException {
		// This overload and the three-argument location forms below all funnel into the
		// four-argument versions, with null for each omitted filter.
		return getLocation2Catalog(dataAccessKey, null, null, null);
	}// end getLocation2Catalog()

	@Override
	public Catalog getLocation2Catalog(DataAccessKey dataAccessKey, String officeId) throws DbIoException {
		return getLocation2Catalog(dataAccessKey, null, null, officeId);
	}// end getLocation2Catalog()

	@Override
	public Catalog getLocationCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		return getLocationCatalog(dataAccessKey, null, null, null);
	}// end getLocationCatalog()
	
	@Override
	public Catalog getLocationCatalog(DataAccessKey dataAccessKey, String officeId) throws DbIoException {
		return getLocationCatalog(dataAccessKey, null, null, officeId);
	}// end getLocationCatalog()

	@Override
	public Catalog getLocationCatalog(DataAccessKey dataAccessKey, String categoryId, String groupId)
			throws DbIoException {
		return getLocationCatalog(dataAccessKey, categoryId, groupId, null);
	}// end getLocationCatalog()
	
	@Override
	public Catalog getLocation2Catalog(DataAccessKey dataAccessKey, String categoryId, String groupId)
			throws DbIoException {
		return getLocation2Catalog(dataAccessKey, categoryId, groupId, null);
	}// end getLocation2Catalog()

	/**
	 * Fetches every location page matching the category, group and office filters and turns each
	 * entry into the basic location row.
	 */
	@Override
	public Catalog getLocationCatalog(DataAccessKey dataAccessKey, String categoryId, String groupId, String officeId)
			throws DbIoException {				
		// Any null filter is left out of the metric path.
		Metrics metrics = createMetrics("getLocationCatalog", categoryId, groupId, officeId);
		Timer timer = metrics.createTimer();
		try(Timer.Context ignored = timer.start()) {
			LocationCatalogEndpointInput input = new LocationCatalogEndpointInput()
					.categoryIdFilter(categoryId)
					.groupIdFilter(groupId)
					.pageSize(LOC_CATALOG_PAGE_SIZE)
					.officeId(officeId);
			// Paging works as in the time series catalog: the first page's list gathers every
			// later page.
			LocationCatalog locationCatalog = _catalogController.retrieveLocationCatalog(getApiConnectionInfo(dataAccessKey), input);
			List<LocationCatalogEntry> entries = locationCatalog.getEntries();
			while(locationCatalog.getNextPage() != null) {
				input = input.cursor(locationCatalog.getNextPage());
				locationCatalog = _catalogController.retrieveLocationCatalog(getApiConnectionInfo(dataAccessKey), input);
				entries.addAll(locationCatalog.getEntries());
			}// end while()
			// Each entry yields one 18-column row.
			final List<List<String>> rows = entries.stream()
					.map(this::convertToLocRow)
					.collect(Collectors.toList());
			// Only the office, category, group and row count are recorded; this catalog has no
			// time series mask.
			CwmsMetricsBuilder.newBuilder(timer)
				.withOfficeId(officeId)
				.withLocationCategory(categoryId)
				.withLocationGroup(groupId)
				.withReturnedRows(rows.size())
				.setProperties();
			// The template must list its columns in the same order that convertToLocRow writes
			// them.
			final CatalogTemplate catalogTemplate = LocationCatalogQuery.getLocationCatalogTemplate();
			return new Catalog(catalogTemplate, rows);
		} catch(IOException e) {
			throw wrapIOException(e);
		}// end try-catch()
	}// end getLocationCatalog()

	/**
	 * Maps a LocationCatalogEntry to a location catalog 2 row: the location catalog row followed by the extra columns.
	 * @param e The LocationCatalogEntry to map to a location catalog2Row format string list.
	 * @return List of string row values
	 */
	private List<String> convertToLoc2Row(LocationCatalogEntry e) {
		// A missing published coordinate stays null rather than becoming the text "null".
		Double publishedLatitude = e.getPublishedLatitude();
		String pubLatString = null;
		if(publishedLatitude != null) {
			pubLatString = publishedLatitude.toString();
		}// end if()
		Double publishedLongitude = e.getPublishedLongitude();
		String pubLongString = null;
		if(publishedLongitude != null) {
			pubLongString = publishedLongitude.toString();
		}
		// The base row is copied into an ArrayList because the list from Arrays.asList has a fixed
		// size, and add would throw UnsupportedOperationException.
		List<String> row = new ArrayList<>(convertToLocRow(e));
		// The seven extra columns follow the 18 base columns, giving 25 columns per row in this
		// order.
		row.add(e.getKind());    				   			// KIND
	    row.add(e.getMapLabel());    			   			// LABEL
	    row.add(pubLatString);    							// PUBLISHED_LATITUDE
	    row.add(pubLongString);    							// PUBLISHED_LONGITUDE
	    row.add(e.getBoundingOffice());    		            // BOUNDING_OFFICE_ID
		row.add(e.getNation());								// NATION_ID
		row.add(e.getNearestCity());						// NEAREST_CITY
		return row;
	}
	
	/**
	 * Maps a LocationCatalogEntry to a location catalog row.
	 * @param e The LocationCatalogEntry to map to a location catalogRow format string list.
	 * @return List of string row values
	 */
	private List<String> convertToLocRow(LocationCatalogEntry e) {
		// "A-B" gives base "A" and sub "B". A name without a hyphen leaves the sub location null.
		// "A-B-C" gives base "A" and sub "B-C", while LOCATION keeps the full name.
		String[] split = e.getName().split("-", 2);
		final String baseLocation = split[0];
		String subLocation = null;
		if(split.length > 1) {
			subLocation = split[1];
		}
		// Double.toString gives "38.5" for 38.5 but switches to exponent form for very small or
		// large values, such as "1.0E-4".
		Double latitude = e.getLatitude();
		String latString = null;
		if(latitude != null) {
			latString = latitude.toString();
		}
		Double longitude = e.getLongitude();
		String longString = null;
		if(longitude != null) {
			longString = longitude.toString();
		}
		// A null flag stays null; otherwise true becomes "T" and false becomes "F".
		Boolean active = e.isActive();
		String activeString = null;
		if(active != null) {
			activeString = active ? "T" : "F";
		}
		Double elevation = e.getElevation();
		String elevString = null;
		if(elevation != null) {
			elevString = elevation.toString();
		}
		// Arrays.asList returns a fixed-size list, which is why convertToLoc2Row copies it before
		// appending.
		return Arrays.asList( e.getOffice()		// OFFICE_ID
                            , e.getName()   	// LOCATION
                            , baseLocation   	// BASE_LOCATION_ID
                            , subLocation    	// SUB_LOCATION_ID
                            , e.getState()    	// STATE
                            , e.getCounty()    	// COUNTY
                            , e.getTimeZone()   // TIME_ZONE
                            , e.getType()   	// LOCATION_TYPE
                            , latString    		// LATITUDE
                            , longString   		// LONGITUDE
                            , e.getHorizontalDatum()   // HORIZONTAL_DATUM
                            , elevString    	// ELEVATION
                            , e.getUnit()    	// ELEVATION_UNITS
                            , e.getVerticalDatum()    	// VERTICAL_DATUM
                            , e.getPublicName()    		// PUBLIC_NAME
                            , e.getLongName()    		// LONG_NAME
                            , e.getDescription()    	// DESCRIPTION
                            , activeString    			// ACTIVE_FLAG
                            );
	}// end convertToLocRow()

	/**
	 * Works like getLocationCatalog but writes the 25-column rows from convertToLoc2Row under the
	 * location 2 template.
	 */
	@Override
	public Catalog getLocation2Catalog(DataAccessKey dataAccessKey, String categoryId, String groupId, String officeId)
			throws DbIoException {
		Metrics metrics = createMetrics("getLocation2Catalog", categoryId, groupId, officeId);
		Timer timer = metrics.createTimer();
		try(Timer.Context ignored = timer.start()) {
			LocationCatalogEndpointInput input = new LocationCatalogEndpointInput()
					.categoryIdFilter(categoryId)
					.groupIdFilter(groupId)
					.pageSize(LOC_CATALOG_PAGE_SIZE)
					.officeId(officeId);
			// The same cursor loop as in the other catalogs gathers every page before mapping.
			LocationCatalog locationCatalog = _catalogController.retrieveLocationCatalog(getApiConnectionInfo(dataAccessKey), input);
			List<LocationCatalogEntry> entries = locationCatalog.getEntries();
			while(locationCatalog.getNextPage() != null) {
				input = input.cursor(locationCatalog.getNextPage());
				locationCatalog = _catalogController.retrieveLocationCatalog(getApiConnectionInfo(dataAccessKey), input);
				entries.addAll(locationCatalog.getEntries());
			}// end while()
			final List<List<String>> rows = entries.stream()
					.map(this::convertToLoc2Row)
					.collect(Collectors.toList());
			CwmsMetricsBuilder.newBuilder(timer)
				.withOfficeId(officeId)
				.withLocationCategory(categoryId)
				.withLocationGroup(groupId)
				.withReturnedRows(rows.size())
				.setProperties();
			// The template's column order must match convertToLoc2Row.
			final CatalogTemplate location2CatalogTemplate = LocationCatalogQuery.getLocation2CatalogTemplate();
			return new Catalog(location2CatalogTemplate, rows);
		} catch(IOException e) {
			throw wrapIOException(e);
		}// end try-catch()
	}// end getLocation2Catalog()

	@Override
	public Catalog getLocationKindCatalog(DataAccessKey dataAccessKey, String officeIdMask, String locationKindIdMask)
			throws DbIoException {
		// Throws on every call, whatever the masks.
		throw new UnsupportedRequestException("getLocationKindCatalog is not yet supported by CWMS Radar Client");
	}// end getLocationKindCatalog()

	@Override
	public Catalog getParameterCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		// Throws on every call.
		throw new UnsupportedRequestException("getParameterCatalog is not yet supported by CWMS Radar Client");
	}// end getParameterCatalog()
	
	@Override
	public Catalog getTsGroupCatalog(DataAccessKey dataAccessKey) throws DbIoException {
		// Delegates to the overload below, so it throws as well.
		return getTsGroupCatalog(dataAccessKey, null);
	}// end getTsGroupCatalog()

	@Override
	public Catalog getTsGroupCatalog(DataAccessKey dataAccessKey, String officeId) throws DbIoException {
		// Throws on every call, whatever the office.
		throw new UnsupportedRequestException("getTsGroupCatalog is not yet supported by CWMS Radar Client");
	}// end getTsGroupCatalog()

}// end CwmsCatalogRadarDao()
