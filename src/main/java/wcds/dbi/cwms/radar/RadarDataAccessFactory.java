/*
 * Supplies DAOs and data access keys for a CWMS database reached over the Radar HTTP API instead
 * of JDBC. The constructor turns the connection's database URL into a single ApiConnectionInfo,
 * which every key from getDataAccessKey carries to the DAOs. DAOs are found through the db-radar
 * lookup path, while JDBC connections and the stateful DAO API are refused with
 * DbConnectionException. The connection and resource lifecycle calls only log, since no session or
 * pooled resource is held. The nested loader registers one factory per DbConnection with
 * ConnectionFactory.
 */
package wcds.dbi.cwms.radar;

import com.google.common.flogger.FluentLogger;

import hec.db.ConnectionFactory;
import hec.db.DataAccessFactory;
import hec.db.DataAccessFactoryLoader;
import hec.db.DataAccessObject;
import hec.db.DbConnection;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.StatelessDao;
import hec.db.cwms.DataAccessKey;

import java.sql.Connection;
import java.sql.Savepoint;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.http.client.ApiConnectionInfoBuilder;

import rma.util.lookup.Lookups;

/**
 * Experimental native CWMS v2 Radar version of
 * {@link hec.db.cwms.CwmsDataAccessFactory}.
 *
 * @see RadarDataAccessFactoryBuilder
 */
public final class RadarDataAccessFactory implements DataAccessFactory {
	private static final FluentLogger LOGGER = FluentLogger.forEnclosingClass();

	private final DbConnection _dbConnection;
	private final ApiConnectionInfo _apiConnectionInfo;

	public RadarDataAccessFactory(DbConnection dbConnection) {
		_dbConnection = dbConnection;
		// Built once here, so a change to the connection's database URL after construction is not
		// seen by later keys or by getDataSourceUrl.
		_apiConnectionInfo = new ApiConnectionInfoBuilder(_dbConnection.getDatabaseUrl()).build();
	}

	/**
	 * Get the office id of the current session.
	 *
	 * @return the office id of the current session.
	 */
	@Override
	public String getOfficeId() throws DbConnectionException, DbIoException {
		return _dbConnection.getSessionOfficeId();
	}

	/**
	 * Getting the office name is not supported by the CWMS Radar Client.
	 */
	@Override
	public String getOfficeName() throws DbConnectionException, DbIoException {
		throw new UnsupportedRequestException("getOfficeName is not yet supported by CWMS Radar Client");
	}

	@Override
	public boolean isConnected() {
		// No session is opened, so the factory reports itself connected even before connect is
		// called.
		return true;
	}

	@Override
	public void connect(String clientId) throws DbConnectionException {
		LOGGER.atFine().log("Authentication to CWMS Radar is is not yet supported");
	}

	@Override
	public void close() {
		LOGGER.atFine().log("Authentication to CWMS Radar is is not yet supported");
	}

	@Override
	public DbConnection getDbConnection() {
		return _dbConnection;
	}

	@Override
	public <T extends StatelessDao> T getDao(Class<T> daoClass) {
		// Returns null rather than throwing when no DAO of this class is registered under
		// db-radar, so callers must check the result; the warning is the only trace of the miss.
		final T retval = Lookups.forPath("db-radar").lookup(daoClass);
		if (retval == null) {
			LOGGER.atWarning().log("CWMS Radar Client does not support DAO: " + daoClass);
		}

		return retval;
	}

	@Override
	public <T extends DataAccessObject> T getDao(Class<T> daoClass, Connection connection)
			throws DbConnectionException {
		throw new DbConnectionException("CWMS Radar does not support the deprecated stateful DAO API");

	}

	@Override
	public Connection getPooledConnection() throws DbConnectionException {
		throw new DbConnectionException("CWMS Radar Client cannot provide JDBC connections");
	}

	@Override
	public Connection getPooledConnection(String clientId) throws DbConnectionException {
		throw new DbConnectionException("CWMS Radar Client cannot provide JDBC connections");
	}

	@Override
	public void closeConnection(Connection connection, boolean commit) {
		LOGGER.atFine().log("Authentication to CWMS Radar is is not yet supported");
	}

	@Override
	public void closeConnection(Connection connection, TransactionControl transactionControl, Savepoint savePoint) {
		LOGGER.atFine().log("Authentication to CWMS Radar is is not yet supported");
	}

	@Override
	public DataAccessKey getDataAccessKey(String clientId) throws DbConnectionException {
		// clientId is ignored; each call makes a new key, but all keys share the same
		// ApiConnectionInfo, so every DAO talks to the same API root.
		return new RadarDataAccessKey(_apiConnectionInfo);
	}

	@Override
	public void closeResource(DataAccessKey dataAccessKey, boolean commit) {
		LOGGER.atFinest().log("CWMS Radar client implementation does have resources to close");
	}

	@Override
	public void closeResource(DataAccessKey dataAccessKey, TransactionControl transactionControl, Savepoint savePoint) {
		LOGGER.atFinest().log("CWMS Radar client implementation does have resources to close");
	}

	/**
	 * Get the source url.
	 *
	 * @return the API root of the connection.
	 */
	@Override
	public String getDataSourceUrl() {
		return _apiConnectionInfo.getApiRoot();
	}



	/**
	 * Loader for the {@link RadarDataAccessFactory}; registers a factory for the
	 * connection if none is registered yet.
	 */
	public static class RadarDataAccessFactoryBuilder implements DataAccessFactoryLoader {
		@Override
		public synchronized void loadFactory(DbConnection dbConnection, Object extraMetaData) {
			DataAccessFactory factory = ConnectionFactory.getInstance(dbConnection);
			if (factory == null) {
				factory = new RadarDataAccessFactory(dbConnection);
				ConnectionFactory.setInstance(dbConnection, factory);
			}

		}
	}
}
