// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.meta;

public final class DescriptionTxCatalogQuery {
	private static final int DEFAULT_PRIVILEGE = 0;

	public static int getDefaultPrivilege() { return DEFAULT_PRIVILEGE; }

	public static CatalogTemplate getDescriptionTxCatalogTemplate() {
		return new CatalogTemplate("OFFICE_ID", "BASE_LOCATION_ID", "CWMS_TS_ID", "LOCATION_TIME_ZONE",
				"TS_ACTIVE_FLAG", "NET_PRIVILEGE");
	}
}
