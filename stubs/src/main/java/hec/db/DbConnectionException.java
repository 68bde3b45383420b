// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db;

public class DbConnectionException extends DbException {
	public DbConnectionException(String message) { super(message); }
}
