// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.meta;

import java.util.stream.Stream;

public final class LocationCatalogQuery {
	private static final String[] LOCATION_COLUMNS = {"OFFICE_ID", "LOCATION", "BASE_LOCATION_ID",
			"SUB_LOCATION_ID", "STATE", "COUNTY", "TIME_ZONE", "LOCATION_TYPE", "LATITUDE", "LONGITUDE",
			"HORIZONTAL_DATUM", "ELEVATION", "ELEVATION_UNITS", "VERTICAL_DATUM", "PUBLIC_NAME", "LONG_NAME",
			"DESCRIPTION", "ACTIVE_FLAG"};
	private static final String[] LOCATION2_COLUMNS = {"KIND", "LABEL", "PUBLISHED_LATITUDE",
			"PUBLISHED_LONGITUDE", "BOUNDING_OFFICE_ID", "NATION_ID", "NEAREST_CITY"};

	public static CatalogTemplate getLocationCatalogTemplate() { return new CatalogTemplate(LOCATION_COLUMNS); }

	public static CatalogTemplate getLocation2CatalogTemplate() {
		return new CatalogTemplate(Stream.concat(Stream.of(LOCATION_COLUMNS), Stream.of(LOCATION2_COLUMNS))
				.toArray(String[]::new));
	}
}
