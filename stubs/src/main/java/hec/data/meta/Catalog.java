// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.meta;

import java.util.List;

public class Catalog {
	private final CatalogTemplate _template;
	private final List<List<String>> _rows;

	public Catalog(CatalogTemplate template, List<List<String>> rows) {
		_template = template;
		_rows = rows;
	}

	public CatalogTemplate getCatalogTemplate() { return _template; }
	public List<List<String>> getRows() { return _rows; }
}
