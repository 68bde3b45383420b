// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata;

import java.util.Locale;

public final class OfficeId {
	private final String _officeId;

	public OfficeId(String officeId) { _officeId = officeId; }
	public String getOfficeId() { return _officeId; }

	@Override
	public boolean equals(Object o) { return o instanceof OfficeId && key().equals(((OfficeId) o).key()); }

	@Override
	public int hashCode() { return key().hashCode(); }

	private String key() { return String.valueOf(_officeId).toUpperCase(Locale.ROOT); }
}
