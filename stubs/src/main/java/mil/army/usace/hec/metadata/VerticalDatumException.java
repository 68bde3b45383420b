// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata;

public class VerticalDatumException extends Exception {
	public VerticalDatumException(String message) { super(message); }
}
