// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.util;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import mil.army.usace.hec.data.timeseries.TimeSeries;
import mil.army.usace.hec.data.timeseries.math.TimeSeriesTemplate;

public final class CwmsTsUtil {
	private static final Logger LOGGER = Logger.getLogger(CwmsTsUtil.class.getName());

	public static String parseTimeSeriesTemplate(List<TimeSeriesTemplate> templates) {
		return templates.stream()
				.map(t -> t.getTimeSeriesIdentifier() + " [" + Instant.ofEpochMilli(t.getStartTime()) + " - "
						+ Instant.ofEpochMilli(t.getEndTime()) + "]")
				.collect(Collectors.joining(", "));
	}

	public static String parseTimeSeries(Collection<TimeSeries> timeSeries) {
		return timeSeries.stream()
				.filter(Objects::nonNull)
				.map(ts -> String.valueOf(ts.getTimeSeriesIdentifier()))
				.collect(Collectors.joining(", "));
	}

	public static void log(long t1, long t2, String operation, TimeSeries ts) {
		LOGGER.fine(() -> operation + " of " + (ts == null ? null : ts.getTimeSeriesIdentifier()) + ": "
				+ (ts == null ? 0 : ts.getNumberValues()) + " values in " + (t2 - t1) + " ms");
	}

	public static void logRetrieveTimeSeriesMap(List<TimeSeriesTemplate> templates, int count) {
		LOGGER.fine(() -> "retrieving " + count + " time series: " + parseTimeSeriesTemplate(templates));
	}
}
