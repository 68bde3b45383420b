/*
 * Checks the location-group DAO: groups with their assigned locations, one group fetched by id,
 * the category list, and the messages logged when an office has no categories or groups. One test
 * answers a server route with 404 while it runs. It removes that route in a finally block so the
 * tests that follow see the fixture data again.
 */
package wcds.dbi.cwms.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.data.location.AssignedLocation;
import hec.data.location.LocationCategoryRef;
import hec.data.location.LocationGroup;
import hec.db.cwms.CwmsLocationGroupDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CwmsLocationGroupRadarDaoTest extends RadarTestSupport {

	/**
	 * Keeps the order the DAO gives to the assigned locations, and the expected lists below rely
	 * on that order.
	 */
	private static List<String> locations(LocationGroup group) {
		return group.getAssignedLocations().stream().map(a -> a.getLocationTemplate().getLocationId())
				.collect(Collectors.toList());
	}

	@Test
	void locationGroupsCarryTheirAssignedLocations() throws Exception {
		CwmsLocationGroupDao dao = dao(CwmsLocationGroupDao.class);
		// The ref says basin while the fixture says Basin, so the category match is expected to
		// ignore case. Groups are sorted here because their order is not what is being checked.
		List<String> groups = dao.retrieveLocationGroups(_key, new LocationCategoryRef("basin", "SWT"), "SWT").stream()
				.map(g -> g.getGroupRef().getGroupId() + "=" + locations(g)).sorted().collect(Collectors.toList());
		assertEquals(List.of("North=[Alpha, Alpha-Dam-Gate1]", "South=[Bravo]"), groups);

		LocationGroup north = dao.retrieveLocationGroup(_key, new LocationCategoryRef("Basin", "SWT"), "SWT", "North");
		// Index 0 is Alpha, with alias A1 and attribute 2.5. Index 1 has no attribute, and it must
		// stay null rather than become zero.
		AssignedLocation alpha = north.getAssignedLocations().get(0);
		assertEquals("A1", alpha.getAliasId());
		assertEquals(2.5, alpha.getAttribute());
		assertNull(north.getAssignedLocations().get(1).getAttribute());

		// A listed group that is gone when fetched by id is left out; the groups before it stay.
		_server.createContext("/location/group/South", exchange -> {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		try {
			assertEquals(List.of("North"), dao.retrieveLocationGroups(_key, null, "SWT").stream()
					.map(g -> g.getGroupRef().getGroupId()).collect(Collectors.toList()));
		} finally {
			// Removing the context lets the server's earlier handling of this path apply again for
			// the tests that follow.
			_server.removeContext("/location/group/South");
		}
	}

	@Test
	void locationCategoryRefsAndAnOfficeWithoutCategoriesOrGroups() throws Exception {
		CwmsLocationGroupDao dao = dao(CwmsLocationGroupDao.class);
		List<String> messages = new ArrayList<>();
		// getLogger returns the same logger the DAO class's name refers to, so the DAO's messages
		// reach this handler. FINEST lets records of any level through.
		Logger logger = Logger.getLogger(CwmsLocationGroupRadarDao.class.getName());
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				// formatMessage fills the record's parameters into its message, so the exact final
				// text is compared below.
				messages.add(new SimpleFormatter().formatMessage(record));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.setLevel(Level.FINEST);
		logger.addHandler(handler);
		Collection<LocationCategoryRef> refs = dao.retrieveLocationCategoryRefs(_key, "SWT");
		assertEquals(1, refs.size());
		assertEquals("Basin", refs.iterator().next().getId());
		assertEquals("Basins", refs.iterator().next().getDescription());
		assertTrue(dao.retrieveLocationCategoryRefs(_key, "SWF").isEmpty());
		assertTrue(dao.retrieveLocationGroups(_key, null, "SWF").isEmpty());
		logger.removeHandler(handler);
		// One message is expected per empty lookup for SWF, in call order.
		assertEquals(List.of("No Location Category data found for category office id: SWF",
				"No Location Groups found for category null and group office id: SWF"), messages);
	}
}
