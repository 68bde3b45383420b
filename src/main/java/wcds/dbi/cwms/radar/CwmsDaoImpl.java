package wcds.dbi.cwms.radar;

import com.google.common.flogger.FluentLogger;

import hec.db.DbException;
import hec.db.DbIoException;
import hec.db.DbNoDataFoundException;
import hec.db.DbRuntimeException;
import hec.db.cwms.DataAccessKey;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.http.client.NoDataFoundException;

import usace.cwms.db.dao.util.services.CwmsDbMetricsService;
import usace.metrics.services.Metrics;

class CwmsDaoImpl {

	/** The Radar Client configuration/property prefix */
	static final String RADAR_CLIENT_PROPERTY_PREFIX = "cwms.radar.client.";
	
	private static final FluentLogger LOGGER = FluentLogger.forEnclosingClass();
	/**
	 * The threadpool size for HTTP requests
	 */
	private final static int HTTP_REQUEST_THREADPOOL_SIZE = Integer.getInteger(RADAR_CLIENT_PROPERTY_PREFIX + "threadpool.size", 100);

	/**
	 * Each instance owns its own fixed pool. Its size comes from
	 * "cwms.radar.client.threadpool.size" and defaults to 100. Its threads are daemon threads, so
	 * an idle pool does not keep the JVM running.
	 */
	private final ExecutorService _executorService = Executors.newFixedThreadPool(HTTP_REQUEST_THREADPOOL_SIZE, runnable -> {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		return thread;
	});
	
	/**
	 * Returned rather than thrown so callers can write "throw wrapIOException(e)".
	 * NoDataFoundException maps to the DbIoException subtype DbNoDataFoundException.
	 */
	protected final DbIoException wrapIOException(Exception e) {
		if(e instanceof NoDataFoundException) {
			return new DbNoDataFoundException(e);
		} else {
			return new DbIoException(e);
		}// end if-else()
	}// end wrapIOException()
	
	/**
	 * The first IOException along the cause chain of a failure that supplyAsync and join have
	 * wrapped, or null when the chain holds none.
	 */
	static Throwable ioCause(Throwable e) {
		Throwable cause = e.getCause();
		while(cause != null && !(cause instanceof IOException)) {
			cause = cause.getCause();
		}// end while()
		return cause;
	}// end ioCause()
	
	protected final ApiConnectionInfo getApiConnectionInfo(DataAccessKey dataAccessKey) throws DbIoException {
		// Throws when the key carries no ApiConnectionInfo.
		return dataAccessKey.get(ApiConnectionInfo.class)
				.orElseThrow(() -> new DbIoException("No API Connection Information found for CWMS Radar"));
	}// end getApiConnectionInfo()
	
	/**
	 * The root comes first, then the class name, then the parameters, with nulls removed.
	 * ("getLocationCatalog", null, "G", null) yields ["CWMS/Metrics/HecDbImpl",
	 * "CwmsCatalogRadarDao", "getLocationCatalog", "G"].
	 */
	protected Metrics createMetrics( String... parameters ) {
		List<String> strings = new ArrayList<>(Arrays.asList(parameters));
		strings.add(0, getClass().getSimpleName()); // Implementation
		strings.add(0, "CWMS/Metrics/HecDbImpl"); // Root
		return CwmsDbMetricsService.createMetrics(strings.stream()
				.filter(Objects::nonNull)
				.toArray(String[]::new));
	}// end createMetrics()
	
	/**
	 * Helper method to log the information about an IO exception (fine logging level)
	 * @param type The type of operation
	 * @param id The ID
	 * @param e The {@link IOException} object
	 */
	static void logIOException(String type, String id, IOException e) {
		// The message is built only when fine logging is enabled; otherwise nothing is logged.
		if(LOGGER.atFine().isEnabled()) {
			String message = new StringBuilder().append("During ").append(type)
					.append(" for ").append(id)
					.append(" received IO Exception from CWMS RADAR. Error message is: ")
					.append(e.getMessage()).toString();
			LOGGER.at(Level.FINE).withCause(e).log(message);
		}// end if()
	}// end logIOException()
	
	static Double toDouble(BigDecimal bigDecimal) {
		Double retval = null;
		if(bigDecimal != null) {
			retval = bigDecimal.doubleValue();
		}// end if()
		return retval;
	}// end toDouble()

	/**
	 * Schedules the supplied {@link Callable} as a {@link CompletableFuture}.
	 * {@link DbException} instances are thrown wrapped in {@link DbRuntimeException} instances;
	 * all other {@link Exception} instances are wrapped as {@link DbIoException} instances
	 * then thrown wrapped in {@link DbRuntimeException} instances.
	 * @param <T> The type of the {@link Callable} and the generic type for the {@link CompletableFuture}
	 * @param callable The {@link Callable} to execute asynchronously
	 * @return The {@link CompletableFuture} wrapping the {@link Callable}
	 */
	final <T> CompletableFuture<T> supplyAsync(Callable<T> callable) {
		// Runs on this instance's pool rather than the common pool. Checked exceptions are wrapped
		// because the supplier cannot throw them.
		return CompletableFuture.supplyAsync( () -> {
			try {
				return callable.call();
			} catch(DbException e) {
				throw new DbRuntimeException(e);
			} catch(Exception e) {
				throw new DbRuntimeException(new DbIoException(e));
			}// end try-catch
		}, _executorService);
	}// end supplyAsync()
	
}// end CwmsDaoImpl()
