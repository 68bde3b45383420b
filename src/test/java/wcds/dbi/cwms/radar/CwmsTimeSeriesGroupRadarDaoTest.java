/*
 * Checks the time-series group DAO on the fixture's one category, Reservoirs, with its groups Pool
 * and Flow. It reads categories and groups by office, by category and by ref, drops duplicate refs
 * from lists, and fetches the assigned series of one group and of the whole office.
 */
package wcds.dbi.cwms.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hec.data.tx.AssignedTimeSeries;
import hec.data.tx.TimeSeriesCategoryRef;
import hec.data.tx.TimeSeriesGroup;
import hec.data.tx.TimeSeriesGroupRef;
import hec.db.cwms.CwmsTimeSeriesGroupDao;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CwmsTimeSeriesGroupRadarDaoTest extends RadarTestSupport {
	/**
	 * These refs are compared with assertEquals, so the checks rely on ref equality rather than
	 * identity.
	 */
	private static final TimeSeriesCategoryRef RESERVOIRS = new TimeSeriesCategoryRef("SWT", "Reservoirs");
	private static final TimeSeriesGroupRef POOL = new TimeSeriesGroupRef(RESERVOIRS, "SWT", "Pool");

	private static List<String> ids(Collection<AssignedTimeSeries> assigned) {
		return assigned.stream().map(AssignedTimeSeries::getTimeSeriesId).collect(Collectors.toList());
	}

	@Test
	void categoriesAreReadWithTheirGroups() throws Exception {
		CwmsTimeSeriesGroupDao dao = dao(CwmsTimeSeriesGroupDao.class);
		assertEquals(List.of(RESERVOIRS), List.copyOf(dao.retrieveCategoryRefs(_key, "SWT")));
		// A lower-case id must still find the category, and the result must equal the stored ref.
		assertEquals(RESERVOIRS, dao.retrieveCategoryRef(_key, new TimeSeriesCategoryRef("SWT", "reservoirs")));
		assertEquals("Reservoir data", dao.retrieveCategory(_key, RESERVOIRS).getDescription());
		assertEquals(List.of("Pool", "Flow"), dao.retrieveCategory(_key, RESERVOIRS).getGroups().stream()
				.map(TimeSeriesGroupRef::getId).collect(Collectors.toList()));
		// Asking for the same ref twice yields one category, as retrieveGroups does below for
		// POOL.
		assertEquals(1, dao.retrieveCategories(_key, List.of(RESERVOIRS, RESERVOIRS)).size());
	}

	@Test
	void groupsAreReadByCategoryAndByRef() throws Exception {
		CwmsTimeSeriesGroupDao dao = dao(CwmsTimeSeriesGroupDao.class);
		assertEquals(List.of("Pool", "Flow"), dao.retrieveGroupRefs(_key, RESERVOIRS).stream()
				.map(TimeSeriesGroupRef::getId).collect(Collectors.toList()));
		assertEquals(POOL, dao.retrieveGroupRef(_key, POOL));
		assertEquals("Pool", dao.retrieveGroup(_key, POOL).getId());
		assertEquals(List.of("Pool", "Flow"), dao.retrieveGroups(_key, RESERVOIRS).stream()
				.map(TimeSeriesGroup::getId).collect(Collectors.toList()));
		assertEquals(1, dao.retrieveGroups(_key, List.of(POOL, POOL)).size());
	}

	@Test
	void assignedTimeSeriesAreOrderedByAttribute() throws Exception {
		CwmsTimeSeriesGroupDao dao = dao(CwmsTimeSeriesGroupDao.class);
		// Alpha's series comes before Bravo's, and copyOf keeps the order the DAO returned.
		List<AssignedTimeSeries> pool = List.copyOf(dao.retrieveAssignedTimeSeries(_key, POOL));
		assertEquals(List.of("Alpha.Elev.Inst.1Hour.0.raw", "Bravo.Temp-Water.Inst.1Hour.0.raw"), ids(pool));
		assertEquals("AlphaPool", pool.get(0).getAliasId());

		// The office-wide map is keyed by category id and then group id. Its Pool entry must hold
		// the same ids, in the same order, as the single-group call.
		Map<String, Map<String, List<AssignedTimeSeries>>> all = dao.retrieveAssignedTimeSeries(_key);
		assertEquals(ids(pool), ids(all.get("Reservoirs").get("Pool")));
		assertEquals(List.of("Alpha.Flow.Inst.1Hour.0.raw"), ids(all.get("Reservoirs").get("Flow")));
	}
}
