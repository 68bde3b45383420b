// Stand-in for the maker's usace.cwms.db.dao library: only what this plug-in calls.
package usace.cwms.db.dao.util;

import java.time.DateTimeException;
import java.time.ZoneId;

public final class OracleTypeMap {
	public static ZoneId toZoneId(String timeZoneName, String locationId) {
		if (timeZoneName == null || timeZoneName.isBlank()) {
			return null;
		}
		try {
			return ZoneId.of(timeZoneName);
		} catch (DateTimeException e) {
			return null;
		}
	}
}
