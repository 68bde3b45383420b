/*
 * Checks the factory that loadFactory registers: its office and URL, the connection info on its
 * key, and which RADAR class answers each DAO interface. It also checks that loading twice keeps
 * the first factory. Finally, it checks that stores and unsupported requests throw
 * UnsupportedRequestException, directly or wrapped by the asynchronous calls.
 */
package wcds.dbi.cwms.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import hec.data.location.Location;
import hec.data.location.LocationGroup;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.TimeSeriesCategoryRef;
import hec.db.ConnectionFactory;
import hec.db.StatelessDao;
import hec.db.cwms.CwmsCatalogDao;
import hec.db.cwms.CwmsLocationDao;
import hec.db.cwms.CwmsLocationGroupDao;
import hec.db.cwms.CwmsTimeSeriesDao;
import hec.db.cwms.CwmsTimeSeriesGroupDao;

import java.util.List;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;

import org.junit.jupiter.api.Test;

class RadarDataAccessFactoryTest extends RadarTestSupport {

	/** A DAO interface that the project does not implement. */
	interface OtherDao extends StatelessDao {
	}

	@Test
	void loadFactoryRegistersItForTheConnection() throws Exception {
		assertEquals("SWT", _factory.getOfficeId());
		assertEquals(_url, _factory.getDataSourceUrl());
		// The key carries an ApiConnectionInfo whose root is the server URL, with the trailing
		// slash added in RadarTestSupport.
		assertEquals(_url, _key.get(ApiConnectionInfo.class).orElseThrow().getApiRoot());
		assertInstanceOf(CwmsCatalogRadarDao.class, dao(CwmsCatalogDao.class));
		assertInstanceOf(CwmsLocationRadarDao.class, dao(CwmsLocationDao.class));
		assertInstanceOf(CwmsLocationGroupRadarDao.class, dao(CwmsLocationGroupDao.class));
		assertInstanceOf(CwmsTimeSeriesRadarDao.class, dao(CwmsTimeSeriesDao.class));
		assertInstanceOf(CwmsTimeSeriesGroupRadarDao.class, dao(CwmsTimeSeriesGroupDao.class));
		// getDao returns null, not an exception, for an interface with no RADAR implementation.
		assertNull(dao(OtherDao.class));

		// A second load for the same connection keeps the factory already registered.
		new RadarDataAccessFactory.RadarDataAccessFactoryBuilder().loadFactory(_factory.getDbConnection(), null);
		// assertSame checks identity, so the second load must leave the registered factory object
		// in place.
		assertSame(_factory, ConnectionFactory.getInstance(_factory.getDbConnection()));
	}

	@Test
	void unsupportedRequestsAreRefused() {
		assertThrows(UnsupportedRequestException.class, () -> _factory.getOfficeName());
		assertThrows(UnsupportedRequestException.class, () -> dao(CwmsCatalogDao.class).getTsGroupCatalog(_key));
		assertThrows(UnsupportedRequestException.class, () -> dao(CwmsLocationDao.class).storeLocation(_key, new Location()));
		assertThrows(UnsupportedRequestException.class,
				() -> dao(CwmsLocationGroupDao.class).storeLocationGroup(_key, (LocationGroup) null));
		assertThrows(UnsupportedRequestException.class,
				() -> dao(CwmsTimeSeriesGroupDao.class).newCategory(_key, new TimeSeriesCategoryRef("SWT", "New"), "d"));
		CwmsTimeSeriesDao timeSeriesDao = dao(CwmsTimeSeriesDao.class);
		assertThrows(UnsupportedRequestException.class, () -> timeSeriesDao.storeTimeSeries(_key, List.of(), 0, false));
		assertThrows(UnsupportedRequestException.class,
				() -> timeSeriesDao.retrieveDataSetTx(_key, new DataSetTxTemplate()));

		// join wraps the future's failure in CompletionException. assertInstanceOf accepts
		// UnsupportedOperationException or any subclass of it as the cause.
		CompletionException store = assertThrows(CompletionException.class,
				() -> timeSeriesDao.submitStoreTimeSeries(_factory, List.of(), 0, false).join());
		assertInstanceOf(UnsupportedOperationException.class, store.getCause());
		ExecutionException deprecated = assertThrows(ExecutionException.class,
				() -> timeSeriesDao.submitStoreTimeSeriesData(_factory, List.of(), 0, false).get());
		// The common pool wraps the refusal once or twice, depending on the thread that ends the task.
		Throwable cause = deprecated.getCause();
		// Walks down the cause chain until it reaches the refusal or the chain ends. With one wrap
		// the loop never runs, and with two it steps once.
		while (!(cause instanceof UnsupportedRequestException) && cause.getCause() != null) {
			cause = cause.getCause();
		}
		assertInstanceOf(UnsupportedRequestException.class, cause);
	}
}
