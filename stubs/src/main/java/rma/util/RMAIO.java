// Stand-in for the maker's rma.util library: only what this plug-in calls.
package rma.util;

public final class RMAIO {
	public static int parseInt(String text) {
		if (text == null) {
			return Integer.MIN_VALUE;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}
}
