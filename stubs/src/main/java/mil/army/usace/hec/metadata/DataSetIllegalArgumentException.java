// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata;

public class DataSetIllegalArgumentException extends IllegalArgumentException {
	public DataSetIllegalArgumentException(String message) { super(message); }
}
