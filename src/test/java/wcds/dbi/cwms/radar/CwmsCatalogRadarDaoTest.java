/*
 * Checks the catalog DAO against the server's fixture data: time-series catalogs, both as raw rows
 * and as parsed identifiers, and the two location catalogs. Values are picked by column name
 * rather than position, so a reordered template does not break the value checks.
 */
package wcds.dbi.cwms.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.data.meta.Catalog;
import hec.db.cwms.CwmsCatalogDao;

import java.util.List;
import java.util.stream.Collectors;

import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;

import org.junit.jupiter.api.Test;

class CwmsCatalogRadarDaoTest extends RadarTestSupport {

	/**
	 * Finds the column's index in the template and takes that index from every row. A name not in
	 * the template gives index -1 from indexOf.
	 */
	private static List<String> column(Catalog catalog, String name) {
		int index = catalog.getCatalogTemplate().getColumnNames().indexOf(name);
		return catalog.getRows().stream().map(r -> r.get(index)).collect(Collectors.toList());
	}

	private static List<String> ids(List<TimeSeriesIdentifier> identifiers) {
		return identifiers.stream().map(TimeSeriesIdentifier::getTimeSeriesId).collect(Collectors.toList());
	}

	@Test
	void timeSeriesCatalogPagesThroughEveryOffice() throws Exception {
		// The four ids are expected in this order. The next assertion pins the full first row,
		// which holds office, location, id and time zone, followed by T and 0.
		Catalog catalog = dao(CwmsCatalogDao.class).getTimeSeriesCatalog(_key);
		assertEquals(List.of("Alpha.Elev.Inst.1Hour.0.raw", "Alpha.Flow.Inst.1Hour.0.raw",
				"Bravo.Temp-Water.Inst.1Hour.0.raw", "Delta.Stage.Inst.1Hour.0.raw"), column(catalog, "CWMS_TS_ID"));
		assertEquals(List.of("SWT", "Alpha", "Alpha.Elev.Inst.1Hour.0.raw", "America/Chicago", "T", "0"),
				catalog.getRows().get(0));

		// The pattern is lower-case yet must find the Alpha ids, so matching is expected to ignore
		// case. The escaped dot limits the match to ids whose first part is exactly alpha.
		assertEquals(List.of("Alpha.Elev.Inst.1Hour.0.raw", "Alpha.Flow.Inst.1Hour.0.raw"), ids(dao(CwmsCatalogDao.class)
				.getTimeSeriesIdentifierCatalog(_key, "alpha\\..*", null, null, null, null, "SWT")));
	}

	@Test
	void timeSeriesCatalogFiltersAndDropsWhatCannotBeParsed() throws Exception {
		CwmsCatalogDao dao = dao(CwmsCatalogDao.class);
		// The data holds "Bravo.Bad" too, which is not a six-part id.
		assertEquals(List.of("Bravo.Temp-Water.Inst.1Hour.0.raw"),
				ids(dao.getTimeSeriesIdentifierCatalog(_key, "Bravo.*", null, null, null, null, "SWT")));
		// A null pattern with category Basin and group South selects by location group, giving the
		// only parseable series at Bravo.
		assertEquals(List.of("Bravo.Temp-Water.Inst.1Hour.0.raw"),
				ids(dao.getTimeSeriesIdentifierCatalog(_key, null, "Basin", "South", null, null, "SWT")));
	}

	@Test
	void locationCatalogGivesBaseAndSubLocation() throws Exception {
		Catalog catalog = dao(CwmsCatalogDao.class).getLocationCatalog(_key, "SWT");
		// Eighteen columns are expected here, against 25 per row in the Location2 catalog below.
		assertEquals(18, catalog.getCatalogTemplate().getColumnNames().size());
		assertEquals(List.of("Alpha", "Alpha-Dam-Gate1", "Bravo"), column(catalog, "LOCATION"));
		assertEquals(List.of("Alpha", "Alpha", "Bravo"), column(catalog, "BASE_LOCATION_ID"));
		assertEquals(List.of("36.1", "T"), List.of(column(catalog, "LATITUDE").get(0), column(catalog, "ACTIVE_FLAG").get(0)));
		// All that follows the first hyphen is the sub-location.
		assertEquals("Dam-Gate1", column(catalog, "SUB_LOCATION_ID").get(1));

		// The category and group form returns North's members, Alpha and its sub-location,
		// matching the group test.
		assertEquals(List.of("Alpha", "Alpha-Dam-Gate1"),
				column(dao(CwmsCatalogDao.class).getLocationCatalog(_key, "Basin", "North"), "LOCATION"));
	}

	@Test
	void location2CatalogAddsItsColumns() throws Exception {
		Catalog catalog = dao(CwmsCatalogDao.class).getLocation2Catalog(_key);
		// Width is checked on the first row only. This form takes no office argument and also
		// lists Delta.
		assertEquals(25, catalog.getRows().get(0).size());
		assertEquals(List.of("Alpha", "Alpha-Dam-Gate1", "Bravo", "Delta"), column(catalog, "LOCATION"));
		assertEquals("CANADA", column(catalog, "NATION_ID").get(1));
	}
}
