/*
 * Checks that a single location is mapped from the server's record onto Location, with the id
 * matched regardless of case, and that an unknown id fails with DbNoDataFoundException.
 */
package wcds.dbi.cwms.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import hec.data.location.Location;
import hec.db.DbNoDataFoundException;
import hec.db.cwms.CwmsLocationDao;

import mil.army.usace.hec.metadata.location.LocationTemplate;

import org.junit.jupiter.api.Test;

class CwmsLocationRadarDaoTest extends RadarTestSupport {

	@Test
	void retrieveLocationMapsTheClientLocation() throws Exception {
		// Asked for alpha, the DAO must return the stored spelling, Alpha.
		Location location = dao(CwmsLocationDao.class).retrieveLocation(_key, new LocationTemplate("SWT", "alpha"));
		assertEquals("Alpha", location.getLocationId());
		assertEquals("SWT", location.getOfficeId());
		assertEquals(36.1, location.getLatitude());
		assertEquals("America/Chicago", location.getTimezoneId());
		assertEquals("UNITED STATES", location.getNation());
	}

	@Test
	void nationOtherThanUsKeepsItsNameAndUnknownIdIsNoData() throws Exception {
		CwmsLocationDao dao = dao(CwmsLocationDao.class);
		// The sub-location's nation is expected as CANADA, kept as given, while Alpha's reads
		// UNITED STATES.
		assertEquals("CANADA", dao.retrieveLocation(_key, new LocationTemplate("SWT", "Alpha-Dam-Gate1")).getNation());
		assertThrows(DbNoDataFoundException.class, () -> dao.retrieveLocation(_key, new LocationTemplate("SWT", "Zulu")));
	}
}
