/*
 * Checks time-series reads: values paged, trimmed and converted to the asked units, through
 * single, batch and background calls. It also covers missing ids, quality codes, vertical datum
 * offsets, and the version extents behind getTimeSeriesExtentMap, getTimeRange and
 * getTimeSeriesExtents. Alpha's elevation is stored as five hourly metre values from JAN_1,
 * missing at both ends and in the middle, so trimming and conversion are checked on one series.
 */
package wcds.dbi.cwms.radar;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.data.TimeWindow;
import hec.db.DbNoDataFoundException;
import hec.db.cwms.CwmsTimeSeriesDao;

import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import mil.army.usace.hec.data.timeseries.TimeSeries;
import mil.army.usace.hec.data.timeseries.math.TimeSeriesTemplate;
import mil.army.usace.hec.metadata.constants.NumericalConstants;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesExtent;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;

import org.junit.jupiter.api.Test;

class CwmsTimeSeriesRadarDaoTest extends RadarTestSupport {
	private static final String ELEV = "Alpha.Elev.Inst.1Hour.0.raw";
	private static final String FLOW = "Alpha.Flow.Inst.1Hour.0.raw";
	private static final String TEMP = "Bravo.Temp-Water.Inst.1Hour.0.raw";
	private static final long HOUR = 3_600_000L;
	private static final long JAN_1 = Instant.parse("2024-01-01T00:00:00Z").toEpochMilli();
	/**
	 * These are the untrimmed stored values. Trimming cuts the missing values at both ends but
	 * keeps the middle one, leaving 100.0, MISSING, 101.0 at JAN_1 plus one, two and three hours.
	 */
	private static final double[] ELEV_M = {MISSING, 100.0, MISSING, 101.0, MISSING};

	/**
	 * Divides by 0.3048 metres per foot and leaves MISSING unchanged, so 100.0 becomes about
	 * 328.084. It works on a clone, so ELEV_M itself is not altered.
	 */
	private static double[] feet(double... metres) {
		double[] retval = metres.clone();
		for (int i = 0; i < retval.length; i++) {
			retval[i] = retval[i] == MISSING ? MISSING : retval[i] / 0.3048;
		}
		return retval;
	}

	/**
	 * Renders a window as ISO UTC start/end instants so that windows can be compared as strings.
	 */
	private static String window(TimeWindow window) {
		return window.getStartDate().toInstant() + "/" + window.getEndDate().toInstant();
	}

	private static TimeWindow window(String start, String end) {
		// Builds a window from ISO instants with both ends flagged inclusive.
		return new TimeWindow(Date.from(Instant.parse(start)), true, Date.from(Instant.parse(end)), true);
	}

	@Test
	void retrieveTimeSeriesPagesTrimsAndChangesUnits() throws Exception {
		// The template's end lies after all fixture data, so every stored value is read. The three
		// times kept show both missing ends were cut.
		TimeSeries elev = dao(CwmsTimeSeriesDao.class).retrieveTimeSeries(_key, template(ELEV, "ft"));
		assertEquals("ft", elev.getUnits().toString());
		assertArrayEquals(new long[] {JAN_1 + HOUR, JAN_1 + 2 * HOUR, JAN_1 + 3 * HOUR}, elev.getTimes());
		assertArrayEquals(feet(100.0, MISSING, 101.0), elev.getValues(), 1e-9);
	}

	@Test
	void retrieveTimeSeriesMapHoldsEachTemplate() throws Exception {
		TimeSeriesTemplate elev = template(ELEV, "m");
		TimeSeriesTemplate flow = template(FLOW, "cfs");
		Map<TimeSeriesTemplate, TimeSeries> map = dao(CwmsTimeSeriesDao.class).retrieveTimeSeries(_key, List.of(elev, flow));
		// Each result is looked up by the template object passed in. Elevation stays in metres as
		// stored. Flow is divided by 0.028316846592 cubic metres per cubic foot, so 10.0 becomes
		// about 353.15 cfs.
		assertArrayEquals(new double[] {100.0, MISSING, 101.0}, map.get(elev).getValues());
		assertArrayEquals(new double[] {10.0 / 0.028316846592, 20.0 / 0.028316846592}, map.get(flow).getValues(), 1e-9);
	}

	@Test
	void submitRetrieveTimeSeriesRunsInTheBackground() {
		// The background form takes the factory instead of a key and returns a future, and join
		// waits for its result. The values are expected in Fahrenheit as 32.0 and 212.0.
		TimeSeries temp = dao(CwmsTimeSeriesDao.class).submitRetrieveTimeSeries(_factory, template(TEMP, "F")).join();
		assertArrayEquals(new double[] {32.0, 212.0}, temp.getValues(), 1e-9);
	}

	@Test
	void optionalSeriesGivesNullAndUnknownIdIsNoData() throws Exception {
		CwmsTimeSeriesDao dao = dao(CwmsTimeSeriesDao.class);
		// A leading question mark makes the id optional, so a missing series gives null. The plain
		// id throws instead, in both the single and the batch form.
		assertNull(dao.retrieveTimeSeries(_key, template("?Zulu.Stage.Inst.1Hour.0.raw", "m")));
		assertThrows(DbNoDataFoundException.class, () -> dao.retrieveTimeSeries(_key, template("Zulu.Stage.Inst.1Hour.0.raw", "m")));
		assertThrows(DbNoDataFoundException.class, () -> dao.retrieveTimeSeries(_key, List.of(template("Zulu.Stage.Inst.1Hour.0.raw", "m"))));
	}

	@Test
	void qualityIsReadOnlyFromAColumnNamedSo() throws Exception {
		CwmsTimeSeriesDao dao = dao(CwmsTimeSeriesDao.class);
		// Quality codes 3, 5, 3 come only with elevation. Flow carries none, so its quality is
		// null rather than an array of zeros.
		assertArrayEquals(new int[] {3, 5, 3}, dao.retrieveTimeSeries(_key, template(ELEV, "m")).getQuality().getQualityCodes());
		assertNull(dao.retrieveTimeSeries(_key, template(FLOW, "cms")).getQuality());
	}

	@Test
	void withoutTrimEveryMissingValueStays() throws Exception {
		CwmsTimeSeriesDao dao = dao(CwmsTimeSeriesDao.class);
		TimeSeriesTemplate elev = template(ELEV, "ft");
		// With trimming off, all five values are kept, ends included, in each of the three call
		// forms.
		assertArrayEquals(feet(ELEV_M), dao.retrieveTimeSeries(_key, elev, false).getValues(), 1e-9);
		assertArrayEquals(feet(ELEV_M), dao.submitRetrieveTimeSeries(_factory, elev, false).join().getValues(), 1e-9);
		assertArrayEquals(feet(ELEV_M), dao.retrieveTimeSeries(_key, List.of(elev), true, true, false, false, null, true, false)
				.get(elev).getValues(), 1e-9);
	}

	@Test
	void verticalDatumOffsetsAreKept() throws Exception {
		TimeSeries elev = dao(CwmsTimeSeriesDao.class).retrieveTimeSeries(_key, template(ELEV, "m"));
		assertEquals("NGVD-29", elev.getVerticalDatumContainer().getNativeDatum());
		// The series is stored against NGVD-29 and carries an offset of 0.3 to NAVD-88.
		assertEquals(0.3, elev.getVerticalDatumContainer().getOffset("NAVD-88"));
	}

	@Test
	void extentMapKeepsNonVersionedAndVersionsInsideTheWindow() throws Exception {
		CwmsTimeSeriesDao dao = dao(CwmsTimeSeriesDao.class);
		// A null window keeps all of elevation's three extents. The window checks below show that
		// two of them are versions dated on that window's edges and one is non-versioned.
		Map<TimeSeriesIdentifier, NavigableSet<TimeSeriesExtent>> all = dao.getTimeSeriesExtentMap(_key, "Alpha.Elev.*", "SWT", null);
		assertEquals(List.of(ELEV), all.keySet().stream().map(TimeSeriesIdentifier::getTimeSeriesId).collect(Collectors.toList()));
		assertEquals(3, all.values().iterator().next().size());
		// An id that cannot be parsed is left out, as in getTimeRange.
		assertEquals(Set.of(ELEV, FLOW, TEMP), dao.getTimeSeriesExtentMap(_key, ".*", "SWT", null).keySet().stream()
				.map(TimeSeriesIdentifier::getTimeSeriesId).collect(Collectors.toSet()));

		// Both ends of the window are inclusive.
		assertEquals(3, dao.getTimeSeriesExtentMap(_key, ELEV, "SWT", window("2024-01-01T00:00:00Z", "2024-02-01T00:00:00Z"))
				.values().iterator().next().size());
		// Moving each edge inward drops both versions. Only the non-versioned extent remains, and
		// no window excludes it.
		NavigableSet<TimeSeriesExtent> inside = dao.getTimeSeriesExtentMap(_key, ELEV, "SWT",
				window("2024-01-01T00:00:00.001Z", "2024-01-31T23:59:59Z")).values().iterator().next();
		assertEquals(1, inside.size());
		assertTrue(NumericalConstants.isNotVersioned(inside.first().getVersionDate()));
	}

	@Test
	void timeRangeTakesTheLatestVersionOfEverySeries() throws Exception {
		Map<String, String> ranges = dao(CwmsTimeSeriesDao.class).getTimeRange(_key, ".*", "SWT").entrySet().stream()
				.collect(Collectors.toMap(e -> e.getKey().getTimeSeriesId(), e -> window(e.getValue())));
		// A series without extents gets UNDEFINED_INSTANT at both ends. It is passed through Date
		// and back, as window() does, so the strings match at millisecond precision.
		String undefined = Date.from(NumericalConstants.UNDEFINED_INSTANT).toInstant().toString();
		// Elevation's range is its later version's extent, not the non-versioned one or the
		// earlier version.
		assertEquals(Map.of(ELEV, "2024-02-01T00:00:00Z/2024-02-02T00:00:00Z",
				FLOW, "2024-01-01T00:00:00Z/2024-01-01T01:00:00Z",
				TEMP, undefined + "/" + undefined), ranges);
	}

	@Test
	void timeSeriesExtentsTakeTheFirstOrTheVersionAsked() throws Exception {
		CwmsTimeSeriesDao dao = dao(CwmsTimeSeriesDao.class);
		TimeZone utc = TimeZone.getTimeZone("UTC");
		// With no version asked, the earliest extent in the set is taken.
		assertEquals("2024-01-01T00:00:00Z/2024-01-02T00:00:00Z", window(dao.getTimeSeriesExtents(_key, "SWT", ELEV, utc, null, false)));
		long february = Instant.parse("2024-02-01T00:00:00Z").toEpochMilli();
		assertEquals("2024-02-01T00:00:00Z/2024-02-02T00:00:00Z", window(dao.getTimeSeriesExtents(_key, "SWT", ELEV, utc, february, false)));
		// A non-versioned extent matches no version asked.
		String undefined = Date.from(NumericalConstants.UNDEFINED_INSTANT).toInstant().toString();
		assertEquals(undefined + "/" + undefined, window(dao.getTimeSeriesExtents(_key, "SWT", FLOW, utc, february, false)));
	}

	@Test
	void retrieveTimeSeriesIdentifierFindsOnlyAHeldId() throws Exception {
		CwmsTimeSeriesDao dao = dao(CwmsTimeSeriesDao.class);
		// A held id gives a present Optional. An unknown one gives an empty Optional rather than
		// the exception that retrieveTimeSeries throws.
		assertEquals(ELEV, dao.retrieveTimeSeriesIdentifier(_key, ELEV, "SWT").orElseThrow().getTimeSeriesId());
		assertTrue(dao.retrieveTimeSeriesIdentifier(_key, "Zulu.Stage.Inst.1Hour.0.raw", "SWT").isEmpty());
	}
}
