/*
 * Turns one time series catalog entry from the CWMS Radar client into a TimeSeriesIdentifier built
 * from the entry's office, id, interval offset and a zone resolved from its location time zone.
 * When the identifier factory rejects an entry, the method logs it and returns null, so callers
 * must drop nulls.
 */
package wcds.dbi.cwms.radar;

import com.google.common.flogger.FluentLogger;

import java.time.ZoneId;
import java.util.concurrent.TimeUnit;

import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCatalogEntry;
import mil.army.usace.hec.metadata.DataSetIllegalArgumentException;
import mil.army.usace.hec.metadata.IntervalOffset;
import mil.army.usace.hec.metadata.OfficeId;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifierFactory;

import usace.cwms.db.dao.util.OracleTypeMap;

/**
 * Utility methods for CWMS Radar Client Catalog services
 */
final class CatalogUtil {

	private static final FluentLogger LOGGER = FluentLogger.forEnclosingClass();

	/**
	 * Throws so that no instance can be created, even through reflection.
	 */
	private CatalogUtil() {
		throw new AssertionError("Utility class");
	}

	static TimeSeriesIdentifier mapToTimeSeriesIdentifier(TimeSeriesCatalogEntry c) {
		final String timeSeriesId = c.getTimeSeriesId();
		// The text before the first dot is the location part, so "Dam.Flow.Inst.1Hour.0.raw"
		// passes "Dam" along with the entry's time zone name.
		final ZoneId zoneId = OracleTypeMap.toZoneId(c.getLocationTimeZone(), timeSeriesId.split("\\.")[0]);
		IntervalOffset intervalOffset;
		// A minute value that isDefined accepts is converted to seconds, so 30 becomes 1800; any
		// other value goes to fromSeconds unchanged.
		if(IntervalOffset.isDefined(c.getIntervalOffsetMinutes().intValue())) {
			intervalOffset = IntervalOffset.fromSeconds((int)TimeUnit.MINUTES.toSeconds(c.getIntervalOffsetMinutes()));
		} else {
			intervalOffset = IntervalOffset.fromSeconds(c.getIntervalOffsetMinutes().intValue());
		}
		try {
			return TimeSeriesIdentifierFactory.from(new OfficeId(c.getOffice()), timeSeriesId, intervalOffset, zoneId);
		} catch(DataSetIllegalArgumentException e) {
			// With fine logging on, the log entry carries the stack trace; otherwise only a
			// warning naming the entry is written.
			if(LOGGER.atFine().isEnabled()) {
				LOGGER.atFine().withCause(e).log("Unable to build time series identifier from query result: " + c);
			} else {
				LOGGER.atWarning().log("Unable to build time series identifier from query result: " + c);
			}
			return null;
		}// end try-catch()
	}// end mapToTimeSeriesIdentifier()
	
}// end CatalogUtil()
