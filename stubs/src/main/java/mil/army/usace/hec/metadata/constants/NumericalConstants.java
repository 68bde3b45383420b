// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata.constants;

import java.time.Instant;
import java.time.ZoneId;

public final class NumericalConstants {
	public static final ZoneId UTC_ZONEID = ZoneId.of("UTC");
	public static final Instant UNDEFINED_INSTANT = Instant.ofEpochMilli(Long.MIN_VALUE);
	private static final double MISSING = -3.4028234663852886E38;

	public static boolean isNotValidValue(double value) {
		return Double.isNaN(value) || Double.isInfinite(value) || value <= MISSING;
	}

	public static Instant notVersioned() { return Instant.MIN; }
	public static boolean isNotVersioned(Instant versionDate) { return notVersioned().equals(versionDate); }
}
