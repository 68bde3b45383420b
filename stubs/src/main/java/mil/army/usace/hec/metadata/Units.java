// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata;

import java.util.Objects;

public final class Units {
	private final String _name;

	public Units(String name) { _name = name; }

	@Override
	public boolean equals(Object o) { return o instanceof Units && Objects.equals(_name, ((Units) o)._name); }

	@Override
	public int hashCode() { return Objects.hashCode(_name); }

	@Override
	public String toString() { return _name; }
}
