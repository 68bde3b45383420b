// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db;

public interface DataAccessFactoryLoader {
	void loadFactory(DbConnection dbConnection, Object extraMetaData);
}
