/*
 * Runs as a command-line client that builds a DbConnection from the URL and office id in args, has
 * the RADAR builder register a factory for it, then fetches that factory from ConnectionFactory
 * and reads through five DAOs in turn. The catalog read comes first because its identifiers feed
 * the later steps. The first id names the location to retrieve, and the first Elev or Stage id
 * names the series to print. Every DAO call passes the one DataAccessKey taken from the factory,
 * and all output goes to standard out.
 */
package wcds.dbi.cwms.radar.example;

import hec.data.location.Location;
import hec.data.location.LocationGroup;
import hec.data.tx.AssignedTimeSeries;
import hec.db.ConnectionFactory;
import hec.db.DataAccessFactory;
import hec.db.DbConnection;
import hec.db.cwms.CwmsCatalogDao;
import hec.db.cwms.CwmsLocationDao;
import hec.db.cwms.CwmsLocationGroupDao;
import hec.db.cwms.CwmsTimeSeriesDao;
import hec.db.cwms.CwmsTimeSeriesGroupDao;
import hec.db.cwms.DataAccessKey;

import java.time.Instant;
import java.util.List;
import java.util.Map;

import mil.army.usace.hec.data.timeseries.TimeSeries;
import mil.army.usace.hec.data.timeseries.math.TimeSeriesTemplate;
import mil.army.usace.hec.metadata.Units;
import mil.army.usace.hec.metadata.location.LocationTemplate;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;

import wcds.dbi.cwms.radar.RadarDataAccessFactory;

/**
 * Does the host's part and no more: loads the plug-in for a connection to a RADAR server, takes
 * each DAO through getDao and prints a few reads. Arguments: the server's URL and an office id.
 */
public final class RadarExample {

	public static void main(String[] args) throws Exception {
		DbConnection connection = new DbConnection(args[0], args[1]);
		// loadFactory must run before getInstance, because the lookup on the next line returns the
		// factory it registers for this same connection object.
		new RadarDataAccessFactory.RadarDataAccessFactoryBuilder().loadFactory(connection, null);
		DataAccessFactory factory = ConnectionFactory.getInstance(connection);
		DataAccessKey key = factory.getDataAccessKey("example");
		String office = factory.getOfficeId();

		// If the catalog comes back empty, ids.get(0) below throws IndexOutOfBoundsException and
		// the run stops there.
		List<TimeSeriesIdentifier> ids = factory.getDao(CwmsCatalogDao.class)
				.getTimeSeriesIdentifierCatalog(key, null, null, null, null, null, office);
		System.out.println("Time series of " + office + " at " + factory.getDataSourceUrl() + ":");
		ids.forEach(id -> System.out.println("  " + id.getTimeSeriesId()));

		// Only the base location of the first id is retrieved. A sub-location such as
		// Alpha-Dam-Gate1 would be looked up as its base, Alpha.
		String locationId = ids.get(0).getLocationId().getBaseLocation();
		Location location = factory.getDao(CwmsLocationDao.class)
				.retrieveLocation(key, new LocationTemplate(office, locationId));
		System.out.println("Location " + location.getLocationId() + ": latitude " + location.getLatitude()
				+ ", time zone " + location.getTimezoneId() + ", nation " + location.getNation());

		System.out.println("Location groups:");
		for (LocationGroup group : factory.getDao(CwmsLocationGroupDao.class).retrieveLocationGroups(key, null, office)) {
			System.out.print("  " + group.getGroupRef().getGroupId() + ":");
			group.getAssignedLocations().forEach(a -> System.out.print(" " + a.getLocationTemplate().getLocationId()));
			System.out.println();
		}

		System.out.println("Time series groups:");
		// The outer map is keyed by category id and the inner map by group id, as the group test
		// reads all.get("Reservoirs").get("Pool").
		for (Map.Entry<String, Map<String, List<AssignedTimeSeries>>> category
				: factory.getDao(CwmsTimeSeriesGroupDao.class).retrieveAssignedTimeSeries(key).entrySet()) {
			category.getValue().forEach((group, assigned) -> {
				System.out.print("  " + category.getKey() + "/" + group + ":");
				assigned.forEach(a -> System.out.print(" " + a.getTimeSeriesId()));
				System.out.println();
			});
		}

		// The first elevation or stage series, read in feet, where the server holds metres.
		TimeSeriesIdentifier id = ids.stream()
				.filter(i -> i.getTimeSeriesId().matches("[^.]+\\.(Elev|Stage)\\..*"))
				.findFirst().orElseThrow();
		// The regex needs Elev or Stage as the whole second part, so Alpha.Elev.Inst.1Hour.0.raw
		// matches and Alpha.Flow.Inst.1Hour.0.raw does not. If nothing matches, orElseThrow above
		// ends the run with NoSuchElementException. The window runs from epoch 0 to now.
		TimeSeries timeSeries = factory.getDao(CwmsTimeSeriesDao.class)
				.retrieveTimeSeries(key, new TimeSeriesTemplate(id, new Units("ft"), 0, System.currentTimeMillis()));
		System.out.println(id.getTimeSeriesId() + " in " + timeSeries.getUnits() + ":");
		// Times and values are parallel arrays read at the same index. Times are epoch
		// milliseconds, which Instant prints in UTC.
		for (int i = 0; i < timeSeries.getNumberValues(); i++) {
			System.out.println("  " + Instant.ofEpochMilli(timeSeries.getTimes()[i]) + "  " + timeSeries.getValues()[i]);
		}
	}
}
