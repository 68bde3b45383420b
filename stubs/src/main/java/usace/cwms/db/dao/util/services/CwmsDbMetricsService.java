// Stand-in for the maker's usace.cwms.db.dao library: only what this plug-in calls.
package usace.cwms.db.dao.util.services;

import usace.metrics.services.Metrics;

public final class CwmsDbMetricsService {
	public static Metrics createMetrics(String... names) { return new Metrics(String.join("/", names)); }
}
