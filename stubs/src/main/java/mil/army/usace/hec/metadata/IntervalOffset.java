// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata;

public final class IntervalOffset {
	private static final int UNDEFINED = Integer.MIN_VALUE;
	private final int _seconds;

	private IntervalOffset(int seconds) { _seconds = seconds; }
	public static boolean isDefined(int offset) { return offset != UNDEFINED; }
	public static IntervalOffset fromSeconds(int seconds) { return new IntervalOffset(seconds); }
}
