// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db;

public class DbConnection {
	private final String _databaseUrl;
	private final String _sessionOfficeId;

	public DbConnection(String databaseUrl, String sessionOfficeId) {
		_databaseUrl = databaseUrl;
		_sessionOfficeId = sessionOfficeId;
	}

	public String getDatabaseUrl() { return _databaseUrl; }
	public String getSessionOfficeId() { return _sessionOfficeId; }
}
