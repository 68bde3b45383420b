// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.cwms;

import java.util.Optional;

public interface DataAccessKey {
	<T> Optional<T> get(Class<T> type);
}
