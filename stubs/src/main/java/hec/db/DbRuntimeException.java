// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db;

public class DbRuntimeException extends RuntimeException {
	public DbRuntimeException(DbException cause) { super(cause); }
}
