// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db;

import hec.db.cwms.DataAccessKey;

import java.sql.Connection;
import java.sql.Savepoint;

public interface DataAccessFactory {
	enum TransactionControl { COMMIT, ROLLBACK }

	String getOfficeId() throws DbConnectionException, DbIoException;

	String getOfficeName() throws DbConnectionException, DbIoException;

	boolean isConnected();

	void connect(String clientId) throws DbConnectionException;

	void close();

	DbConnection getDbConnection();

	<T extends StatelessDao> T getDao(Class<T> daoClass);

	<T extends DataAccessObject> T getDao(Class<T> daoClass, Connection connection) throws DbConnectionException;

	Connection getPooledConnection() throws DbConnectionException;

	Connection getPooledConnection(String clientId) throws DbConnectionException;

	void closeConnection(Connection connection, boolean commit);

	void closeConnection(Connection connection, TransactionControl transactionControl, Savepoint savePoint);

	DataAccessKey getDataAccessKey(String clientId) throws DbConnectionException;

	void closeResource(DataAccessKey dataAccessKey, boolean commit);

	void closeResource(DataAccessKey dataAccessKey, TransactionControl transactionControl, Savepoint savePoint);

	String getDataSourceUrl();
}
