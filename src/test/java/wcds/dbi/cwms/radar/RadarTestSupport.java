/*
 * Shares one server, connection, factory and key, held in static fields, among all tests of a
 * subclass. startServer runs once before those tests and stopServer once after them. The dao and
 * template helpers shorten the calls tests make, and template fixes office SWT and UTC.
 */
package wcds.dbi.cwms.radar;

import com.sun.net.httpserver.HttpServer;

import hec.db.ConnectionFactory;
import hec.db.DataAccessFactory;
import hec.db.DbConnection;
import hec.db.StatelessDao;
import hec.db.cwms.DataAccessKey;

import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;

import mil.army.usace.hec.data.timeseries.math.TimeSeriesTemplate;
import mil.army.usace.hec.metadata.OfficeId;
import mil.army.usace.hec.metadata.Units;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifierFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import radar.server.RadarServer;

/**
 * Starts the stand-in RADAR server on a free loopback port with the tests' data file, and loads
 * the plug-in for a connection to it the way the host does.
 */
abstract class RadarTestSupport {
	/**
	 * This marker stands for a missing value in value arrays. It equals the negative of
	 * Float.MAX_VALUE widened to double.
	 */
	static final double MISSING = -3.4028234663852886E38;

	static HttpServer _server;
	static String _url;
	static DataAccessFactory _factory;
	static DataAccessKey _key;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the system choose a free port. The real port is read back from the server's
		// address to build the URL.
		_server = RadarServer.start(Path.of(RadarTestSupport.class.getResource("/radar-test.json").toURI()), 0);
		_url = "http://localhost:" + _server.getAddress().getPort() + "/";
		DbConnection connection = new DbConnection(_url, "SWT");
		new RadarDataAccessFactory.RadarDataAccessFactoryBuilder().loadFactory(connection, null);
		// The factory is fetched back through the same lookup the host uses, so the tests exercise
		// that registration.
		_factory = ConnectionFactory.getInstance(connection);
		_key = _factory.getDataAccessKey("test");
	}

	@AfterAll
	static void stopServer() {
		_server.stop(0);
	}

	static <T extends StatelessDao> T dao(Class<T> daoClass) {
		return _factory.getDao(daoClass);
	}

	static TimeSeriesTemplate template(String timeSeriesId, String units) {
		// The window runs from epoch 0 to a fixed instant after the fixture data, so reads see
		// every stored value.
		return new TimeSeriesTemplate(TimeSeriesIdentifierFactory.from(new OfficeId("SWT"), timeSeriesId, ZoneOffset.UTC),
				new Units(units), 0, Instant.parse("2030-01-01T00:00:00Z").toEpochMilli());
	}
}
