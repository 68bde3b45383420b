// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

import java.util.ArrayList;
import java.util.List;

public class LocationCatalog {

	private List<LocationCatalogEntry> entries = new ArrayList<>();
	private String nextPage;

	public List<LocationCatalogEntry> getEntries() {
		return entries;
	}

	public String getNextPage() {
		return nextPage;
	}
}
