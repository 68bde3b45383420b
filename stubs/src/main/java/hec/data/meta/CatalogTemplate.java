// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.meta;

import java.util.List;

public class CatalogTemplate {
	private final List<String> _columnNames;

	public CatalogTemplate(String... columnNames) { _columnNames = List.of(columnNames); }
	public List<String> getColumnNames() { return _columnNames; }
}
