// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db;

import java.util.IdentityHashMap;
import java.util.Map;

public final class ConnectionFactory {
	private static final Map<DbConnection, DataAccessFactory> FACTORIES = new IdentityHashMap<>();

	public static synchronized DataAccessFactory getInstance(DbConnection dbConnection) {
		return FACTORIES.get(dbConnection);
	}

	public static synchronized void setInstance(DbConnection dbConnection, DataAccessFactory factory) {
		FACTORIES.put(dbConnection, factory);
	}
}
