// Stand-in for the maker's mil.army.usace.hec.metadata library: only what this plug-in calls.
package mil.army.usace.hec.metadata;

import java.util.HashMap;
import java.util.Map;

public class VerticalDatumContainer {
	private final String _nativeDatum;
	private final Map<String, Double> _offsets = new HashMap<>();

	public VerticalDatumContainer(String unit, String nativeDatum, Double elevation) { _nativeDatum = nativeDatum; }
	public void addOffset(String toDatum, Double value, Boolean estimate) { _offsets.put(toDatum, value); }
	public String getNativeDatum() { return _nativeDatum; }
	public Double getOffset(String toDatum) { return _offsets.get(toDatum); }
}
