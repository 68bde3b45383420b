/*
 * Reads time series and catalog data from a CWMS Radar web service through its client controllers
 * and turns the responses into the HEC TimeSeries and metadata types that CwmsTimeSeriesDao
 * callers expect. A single retrieval follows the server's page cursor, merges the pages, converts
 * values, quality and vertical datum, and then optionally trims and converts units. Bulk and
 * submit retrievals run these single calls as futures, and the submit ones use a shared fixed pool
 * that is built on first use. Catalog queries page the same way and reduce each entry's extents to
 * time windows or sorted extent sets. Every write, delete, rename and update operation rejects the
 * request, either by throwing at once or, for the submit-style stores, through a failed future.
 */
package wcds.dbi.cwms.radar;

import hec.data.TimeWindow;
import hec.data.TimeWindowMap;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbException;
import hec.db.DbIoException;
import hec.db.DbRuntimeException;
import hec.db.cwms.CwmsTimeSeriesDao;
import hec.db.cwms.DataAccessKey;
import hec.db.util.CwmsMetricsBuilder;
import hec.db.util.CwmsTsUtil;

import java.io.IOException;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import mil.army.usace.hec.cwms.radar.client.controllers.CatalogController;
import mil.army.usace.hec.cwms.radar.client.controllers.TimeSeriesCatalogEndpointInput;
import mil.army.usace.hec.cwms.radar.client.controllers.TimeSeriesController;
import mil.army.usace.hec.cwms.radar.client.controllers.TimeSeriesEndpointInput;
import mil.army.usace.hec.cwms.radar.client.model.Offset;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCatalog;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCatalogEntry;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesColumn;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesExtents;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesValues;
import mil.army.usace.hec.cwms.radar.client.model.VerticalDatumInfo;
import mil.army.usace.hec.data.timeseries.Quality;
import mil.army.usace.hec.data.timeseries.TimeSeries;
import mil.army.usace.hec.data.timeseries.TimeSeriesFactory;
import mil.army.usace.hec.data.timeseries.math.TimeSeriesTemplate;
import mil.army.usace.hec.metadata.DataSetException;
import mil.army.usace.hec.metadata.OfficeId;
import mil.army.usace.hec.metadata.Units;
import mil.army.usace.hec.metadata.VerticalDatumContainer;
import mil.army.usace.hec.metadata.VerticalDatumException;
import mil.army.usace.hec.metadata.constants.NumericalConstants;
import mil.army.usace.hec.metadata.timeseries.DataSetTimeSeriesIllegalArgumentException;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesExtent;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifierFactory;

import rma.util.RMAIO;

import usace.metrics.services.Timer;

/**
 * Final class that holds per-instance controllers and a per-instance pool, so each instance sends
 * its own requests and owns its own threads.
 */
public final class CwmsTimeSeriesRadarDao extends DesupportedCwmsTimeSeriesRadarDao implements CwmsTimeSeriesDao {

    /**
     * Read once when the class loads. Integer.getInteger falls back to 5000 when the property is
     * absent or is not an integer, so setting the property later does not change this value.
     */
    private static final int TS_RETRIEVE_PAGE_SIZE = Integer.getInteger(RADAR_CLIENT_PROPERTY_PREFIX + "ts.retrieve.size", 5000);

    /**
     * Pool size used when the executor is first built. getExecutorService may replace the default
     * 10 with the connection.pool.size property, so getNumberOfThreads reports 10 until the pool
     * exists.
     */
    private int _numThreads = 10;

    /**
     * One controller per instance, shared by every retrieval, including those running at the same
     * time on pool threads.
     */
    private final TimeSeriesController _timeSeriesController = new TimeSeriesController();
    /**
     * Used by the three catalog queries in this class. retrieveTimeSeriesIdentifier goes through a
     * separate catalog DAO instead.
     */
    private final CatalogController _catalogController = new CatalogController();


    /**
     * Null until getExecutorService first runs, and read or written only inside that synchronized
     * method.
     */
    private ExecutorService _executorService;


    /**
     * Like the other delete, rename, update and store operations here, this rejects the call with
     * an UnsupportedRequestException without looking at its arguments.
     */
    @Override
    public void deleteTimeSeriesCascade(DataAccessKey dataAccessKey, TimeSeriesIdentifier description)
            throws DbIoException {
        throw new UnsupportedRequestException("deleteTimeSeriesCascade is not yet supported by CWMS Radar Client");
    }

    @Override
    public void deleteTimeSeriesData(DataAccessKey dataAccessKey, TimeSeriesIdentifier description)
            throws DbIoException {
        throw new UnsupportedRequestException("deleteTimeSeriesData is not yet supported by CWMS Radar Client");
    }

    @Override
    public void deleteTimeSeriesIdentifier(DataAccessKey dataAccessKey, TimeSeriesIdentifier description)
            throws DbIoException {
        throw new UnsupportedRequestException("deleteTimeSeriesIdentifier is not yet supported by CWMS Radar Client");
    }

    /**
     * Rejected in the same way as the other delete operations, whatever map or protection setting
     * is passed.
     */
    public void deleteValues(DataAccessFactory dataAccessFactory, String officeId,
                             Map<TimeSeriesIdentifier, TimeWindowMap> deleteMap,
                             CwmsTimeSeriesDao.OverrideProtection overrideProtection)
            throws DbIoException, DbConnectionException {
        throw new UnsupportedRequestException("deleteValues is not yet supported by CWMS Radar Client");
    }

    @Override
    public void renameTimeSeriesIdentifier(DataAccessKey dataAccessKey, TimeSeriesIdentifier srcDescription,
                                           TimeSeriesIdentifier destDescription) throws DbIoException {
        throw new UnsupportedRequestException("renameTimeSeriesIdentifier is not yet supported by CWMS Radar Client");
    }

    @Override
    public void updateTimeSeriesIdentifier(DataAccessKey dataAccessKey, TimeSeriesIdentifier description)
            throws DbIoException {
        throw new UnsupportedRequestException("updateTimeSeriesIdentifier is not yet supported by CWMS Radar Client");
    }

    /**
     * Trims by default. The three-argument form holds the paging, optional-series and
     * unit-conversion logic.
     */
    @Override
    public TimeSeries retrieveTimeSeries(DataAccessKey dataAccessKey, TimeSeriesTemplate templ) throws DbIoException {
        return retrieveTimeSeries(dataAccessKey, templ, true);
    }

    /**
     * Requests the template's window one page of up to TS_RETRIEVE_PAGE_SIZE values at a time,
     * asking for UTC times and SI units. It merges the pages, wraps them, trims when asked, and
     * then converts to the template's units.
     */
    @Override
    public TimeSeries retrieveTimeSeries(DataAccessKey dataAccessKey, TimeSeriesTemplate templ, boolean trim)
            throws DbIoException {
        // The timer is built from the template before any request is made. The try-with-resources
        // stops it on every exit, including exceptions and the null return for optional series.
        Timer timer = createMetrics("retrieveTimeSeries", CwmsTsUtil.parseTimeSeriesTemplate(Collections.singletonList(templ)))
                .createTimer();
        try (Timer.Context ignored = timer.start()) {
            // An identifier without an office passes a null office id to the request.
            String officeId = templ.getTimeSeriesIdentifier().getOfficeId().map(OfficeId::getOfficeId).orElse(null);
            String timeSeriesId = templ.getTimeSeriesIdentifier().getTimeSeriesId();

            // A leading "?" marks the series as optional: failures yield null instead of an exception
            boolean failOnError = true;
            // Example: "?A.B" is requested as "A.B". An IOException, DataSetException or
            // VerticalDatumException then makes this method return null, while other exceptions
            // still propagate.
            if (timeSeriesId.startsWith("?")) {
                timeSeriesId = timeSeriesId.substring(1);
                failOnError = false;
            }


            // Start and end are the template's epoch-millisecond times turned into instants. This
            // same input object is reused and changed for every later page.
            TimeSeriesEndpointInput input = new TimeSeriesEndpointInput(timeSeriesId)
                    .officeId(officeId)
                    .pageSize(TS_RETRIEVE_PAGE_SIZE)
                    .timeZone(NumericalConstants.UTC_ZONEID)
                    .begin(Instant.ofEpochMilli(templ.getStartTime()))
                    .end(Instant.ofEpochMilli(templ.getEndTime()))
                    .unitSystem("SI");
            try {
                long t1 = System.currentTimeMillis();

                mil.army.usace.hec.cwms.radar.client.model.TimeSeries timeSeries = _timeSeriesController
                        .retrieveTimeSeries(getApiConnectionInfo(dataAccessKey),
                                input);

                String nextPage = timeSeries.getNextPage();
                // Each response's cursor is set on the same input, so later pages keep every other
                // parameter. Their values are appended to the first response's list, which ends up
                // holding the whole window in page order. The loop stops only when a response
                // carries no next-page cursor.
                while (nextPage != null) {
                    input.page(nextPage);
                    mil.army.usace.hec.cwms.radar.client.model.TimeSeries nextTimeSeries = _timeSeriesController
                            .retrieveTimeSeries(getApiConnectionInfo(dataAccessKey),
                                    input);

                    timeSeries.getValues().addAll(nextTimeSeries.getValues());
                    nextPage = nextTimeSeries.getNextPage();
                }


                // Trimming runs before unit conversion and only when requested. The conversion is
                // skipped when needToChangeUnits reports that the series already uses the
                // template's units.
                TimeSeries retval = wrapTimeSeries(timeSeries);
                if (trim) {
                    retval.trim();
                }

                if (retval.needToChangeUnits(templ.getUnits())) {
                    retval.changeUnits(templ.getUnits());
                }

                // The span from t1 to t2 covers the network calls, wrapping, trimming and
                // conversion, but not the metrics setup that follows.
                long t2 = System.currentTimeMillis();
                CwmsTsUtil.log(t1, t2, "retrieve", retval);

                CwmsMetricsBuilder.newBuilder(timer)
                        .withTimeSeriesAndTimeWindow(CwmsTsUtil.parseTimeSeriesTemplate(Collections.singletonList(templ)))
                        .withTimeSeriesValueCount(retval == null ? 0L : retval.getNumberValues())
                        .withOfficeId(officeId)
                        .setProperties();

                return retval;
            } catch (IOException | DataSetException | VerticalDatumException e) {
                // For a "?" series the same failure becomes a null result, which bulk retrieval
                // then stores as a null map value.
                if (failOnError) {
                    throw wrapIOException(e);
                }
                return null;
            }
        }
    }

    /**
     * Converts one merged server response into a library TimeSeries. It builds an identifier in
     * the UTC zone, parallel time and value arrays, an optional quality array, the response units,
     * and vertical datum data when present. No unit conversion happens here.
     */
    private TimeSeries wrapTimeSeries(mil.army.usace.hec.cwms.radar.client.model.TimeSeries timeSeries)
            throws DataSetException, VerticalDatumException {


        String officeId = timeSeries.getOfficeId();
        OfficeId office = null;
        // A response without an office gives an identifier with no office rather than an error.
        if (officeId != null) {
            office = new OfficeId(officeId);
        }
        TimeSeriesIdentifier timeSeriesIdentifier
                = TimeSeriesIdentifierFactory.from(office, timeSeries.getName(), ZoneId.of("UTC"));


        List<TimeSeriesValues> values = timeSeries.getValues();

        long[] timeArr = new long[values.size()];
        double[] valueArr = new double[values.size()];
        int[] qualityArr = null;

        // Quality codes are read only when a third value column exists and its name contains
        // "quality" in any letter case; otherwise the series is built with null quality. Example:
        // columns for date-time, value and quality-code give a quality array, while two columns
        // give none.
        if (timeSeries.getValueColumns().size() >= 3) {
            TimeSeriesColumn qualityColumn = timeSeries.getValueColumns().get(2);
            if (qualityColumn.getName().toLowerCase().contains("quality")) {
                qualityArr = new int[values.size()];

            }
        }

        for (int i = 0; i < values.size(); i++) {
            TimeSeriesValues value = values.get(i);
            timeArr[i] = value.getDateTime();

            // A null value, or one that NumericalConstants rejects as invalid, is stored as the
            // fixed constant written here. Every time keeps its slot, so the time, value and
            // quality arrays stay the same length.
            if (value.getValue() == null || NumericalConstants.isNotValidValue(value.getValue())) {
                valueArr[i] = -3.4028234663852886E38;
            } else {
                valueArr[i] = value.getValue();
            }

            if (qualityArr != null) {
                qualityArr[i] = value.getQualityCode();
            }
        }

        Quality quality = null;
        if (qualityArr != null) {
            quality = new Quality(qualityArr);
        }

        // Times are used exactly as the server returned them, and the units are taken from the
        // response, not from any template.
        TimeSeries retval = TimeSeriesFactory.buildTimeSeries(new TimeSeriesTemplate(timeSeriesIdentifier,
                new Units(timeSeries.getUnits())), timeArr, valueArr, quality);

        VerticalDatumInfo verticalDatumInfo = timeSeries.getVerticalDatumInfo();
        if (verticalDatumInfo != null) {
            retval = createVerticalDatumTimeSeries(retval, verticalDatumInfo);
        }

        return retval;
    }

    /**
     * Rebuilds the series with a datum container made from the unit, native datum and elevation.
     * It adds one offset per entry, each keeping its target datum, value and estimate flag.
     */
    private TimeSeries createVerticalDatumTimeSeries(TimeSeries timeSeries, VerticalDatumInfo verticalDatumInfo)
            throws VerticalDatumException {
        VerticalDatumContainer vdc = new VerticalDatumContainer(verticalDatumInfo.getUnit(),
                verticalDatumInfo.getNativeDatum(),
                verticalDatumInfo.getElevation());

        for (Offset offset : verticalDatumInfo.getOffsets()) {
            vdc.addOffset(offset.getToDatum(), offset.getValue(), offset.isEstimate());
        }
        return TimeSeriesFactory.buildTimeSeries(timeSeries, vdc);
    }

    @Override
    public Timestamp storeTimeSeries(DataAccessKey dataAccessKey, TimeSeries dataset, int storeRule,
                                     boolean overrideProtection) throws DbIoException {
        throw new UnsupportedRequestException("storeTimeSeries is not yet supported by CWMS Radar Client");
    }

    /**
     * The exception is thrown inside the task, so the caller gets a future that completes
     * exceptionally instead of an immediate throw. supplyAsync without an executor runs this task
     * on the common fork-join pool, not on this class's pool.
     */
    @Override
    public CompletableFuture<Timestamp> submitStoreTimeSeries(DataAccessFactory dataAccessFactory, TimeSeries dataSetTx,
                                                              int storeRule,
                                                              boolean overrideProtection) {
        return CompletableFuture.supplyAsync(() -> {
            throw new UnsupportedOperationException("submitStoreTimeSeries is not yet supported by CWMS Radar Client");
        });
    }

    @Override
    public CompletableFuture<Timestamp> submitStoreTimeSeries(DataAccessFactory dataAccessFactory,
                                                              List<TimeSeries> dataSetTxList, int storeRule,
                                                              boolean overrideProtection) {
        // Fails through the returned future in the same way as the single-series form above.
        return CompletableFuture.supplyAsync(() -> {
            throw new UnsupportedOperationException("submitStoreTimeSeries is not yet supported by CWMS Radar Client");
        });
    }

    @Override
    public void storeTimeSeriesIdentifier(DataAccessKey dataAccessKey, TimeSeriesIdentifier desc) throws DbIoException {
        throw new UnsupportedRequestException("storeTimeSeriesIdentifier is not yet supported by CWMS Radar Client");
    }

    @Override
    public Timestamp storeTimeSeries(DataAccessKey dataAccessKey, List<TimeSeries> datasetList, int storeRule,
                                     boolean overrideProtection) throws DbIoException {
        throw new UnsupportedRequestException("storeTimeSeries is not yet supported by CWMS Radar Client");
    }


    /**
     * Trims by default.
     */
    @Override
    public CompletableFuture<TimeSeries> submitRetrieveTimeSeries(DataAccessFactory dataAccessFactory,
                                                                  TimeSeriesTemplate template) {
        return submitRetrieveTimeSeries(dataAccessFactory, template, true);
    }

    /**
     * Retrieves untrimmed and trims here only when the result is not null, so an optional series
     * that failed completes the future with null. The task runs on this class's shared pool, and
     * the checked DbException is wrapped in DbRuntimeException because the supplier cannot throw
     * it.
     */
    @Override
    public CompletableFuture<TimeSeries> submitRetrieveTimeSeries(DataAccessFactory dataAccessFactory,
                                                                  TimeSeriesTemplate template, boolean trim) {

        return CompletableFuture.supplyAsync(() -> {
            TimeSeries timeSeries = null;
            try {
                // The data access key is requested under this class's simple name.
                timeSeries = retrieveTimeSeries(dataAccessFactory.getDataAccessKey(this.getClass().getSimpleName()),
                        template, false);
                if (timeSeries != null && trim) {
                    timeSeries.trim();
                }
            } catch (DbException e) {
                throw new DbRuntimeException(e);
            } catch (DataSetTimeSeriesIllegalArgumentException e) {
                throw new DbRuntimeException(new DbIoException(e));
            }

            return timeSeries;

        }, getExecutorService());
    }

    /**
     * Forwards with trim set to true. The nine-argument form does the work.
     */
    @Override
    public Map<TimeSeriesTemplate, TimeSeries> retrieveTimeSeries(DataAccessKey dataAccessKey,
                                                                  List<TimeSeriesTemplate> templateList,
                                                                  boolean startTimeInclusive, boolean endTimeInclusive,
                                                                  boolean getPreviousValue, boolean getNextValue,
                                                                  Timestamp versionDate, boolean maxVersion)
            throws DbIoException {
        return retrieveTimeSeries(dataAccessKey, templateList, startTimeInclusive, endTimeInclusive,
                getPreviousValue, getNextValue, versionDate, maxVersion, true);
    }

    /**
     * Starts one asynchronous single-series retrieval per template, waits for all of them, and
     * returns a map from template to result. A template whose optional retrieval returned null
     * still gets its key, mapped to null, because HashMap accepts null values.
     */
    @Override
    public Map<TimeSeriesTemplate, TimeSeries> retrieveTimeSeries(DataAccessKey dataAccessKey,
                                                                  List<TimeSeriesTemplate> templateList,
                                                                  boolean startTimeInclusive, boolean endTimeInclusive,
                                                                  boolean getPreviousValue, boolean getNextValue,
                                                                  Timestamp versionDate, boolean maxVersion,
                                                                  boolean trim) throws DbIoException {
        CwmsTsUtil.logRetrieveTimeSeriesMap(templateList, templateList.size());
        Timer timer = createMetrics("retrieveTimeSeries", CwmsTsUtil.parseTimeSeriesTemplate(templateList)).createTimer();
        try (Timer.Context ignored = timer.start()) {
            // filled concurrently by the retrieval futures
            Map<TimeSeriesTemplate, TimeSeries> retval = Collections.synchronizedMap(new HashMap<>());
            List<CompletableFuture<Void>> futures = new ArrayList<>();
            // Equal templates share one key, so whichever of their futures finishes last decides
            // the stored result.
            for (TimeSeriesTemplate template : templateList) {
                // Each future only stores its result in the shared map; the future itself carries
                // nothing back except success or failure.
                CompletableFuture<Void> future = supplyAsync(() -> retrieveTimeSeries(dataAccessKey, template,
                        trim))
                        .thenAccept(t -> retval.put(template, t));
                futures.add(future);
            }

            try {
                // join() is called in list order, so the first failing template in that order ends
                // the wait and the remaining futures are not cancelled. join() and supplyAsync wrap
                // the failure, so the original IOException is looked for along the cause chain.
                for (CompletableFuture<Void> future : futures) {
                    future.join();
                }
            } catch (RuntimeException ex) {
                // If the cause found is an IOException, it is converted through wrapIOException.
                // Otherwise the whole runtime exception is wrapped in a plain DbIoException.
                Throwable cause = ioCause(ex);
                if (cause instanceof IOException) {
                    throw wrapIOException((IOException) cause);
                }
                throw new DbIoException(ex);
            }

            // The value count skips null results from optional series. The office is left null
            // because the templates can name different offices.
            CwmsMetricsBuilder.newBuilder(timer)
                    .withOfficeId(null)
                    .withTimeSeriesAndTimeWindow(CwmsTsUtil.parseTimeSeries(retval.values()))
                    .withTimeSeriesValueCount(retval.values().stream().filter(Objects::nonNull).
                            mapToLong(TimeSeries::getNumberValues).sum())
                    .setProperties();

            return retval;
        }
    }

    /**
     * Defaults are both ends inclusive, no previous or next value, no version date and the maximum
     * version. Results are trimmed through the eight-argument form.
     */
    @Override
    public Map<TimeSeriesTemplate, TimeSeries> retrieveTimeSeries(DataAccessKey dataAccessKey,
                                                                  List<TimeSeriesTemplate> templateList)
            throws DbIoException {
        boolean startTimeInclusive = true;
        boolean endTimeInclusive = true;
        boolean getPreviousValue = false;
        boolean getNextValue = false;
        Timestamp versionDate = null;
        boolean maxVersion = true;

        return retrieveTimeSeries(dataAccessKey, templateList, startTimeInclusive, endTimeInclusive, getPreviousValue,
                getNextValue, versionDate, maxVersion);
    }

    /**
     * Pages through the catalog for the id and office filters. For each entry it maps the server
     * extents to TimeSeriesExtent values, keeps those that pass the time-window filter, and stores
     * them sorted in a TreeSet under the entry's identifier. Entries for which CatalogUtil returns
     * a null identifier are left out, while an entry whose filtered set is empty is still stored.
     */
    @Override
    public Map<TimeSeriesIdentifier, NavigableSet<TimeSeriesExtent>> getTimeSeriesExtentMap(DataAccessKey dataAccessKey,
                                                                                            String timeSeriesIdFilter,
                                                                                            String
                                                                                                    officeIdFilter, TimeWindow timeWindow)
            throws DbIoException {
        try {

            Map<TimeSeriesIdentifier, NavigableSet<TimeSeriesExtent>> retval = new HashMap<>();
            TimeSeriesCatalogEndpointInput input = new TimeSeriesCatalogEndpointInput()
                    .timeSeriesIdFilter(timeSeriesIdFilter)
                    .pageSize(CwmsCatalogRadarDao.TS_CATALOG_PAGE_SIZE)
                    .officeId(officeIdFilter);

            TimeSeriesCatalog timeSeriesCatalog = _catalogController.retrieveTimeSeriesCatalog(
                    getApiConnectionInfo(dataAccessKey), input);


            String nextPage = timeSeriesCatalog.getNextPage();
            while (nextPage != null) {
                // Each later page gets a fresh input with the same filters, the same page size and
                // the new cursor.
                input = new TimeSeriesCatalogEndpointInput()
                        .timeSeriesIdFilter(timeSeriesIdFilter).cursor(nextPage)
                        .pageSize(CwmsCatalogRadarDao.TS_CATALOG_PAGE_SIZE).officeId(officeIdFilter);

                TimeSeriesCatalog newCatalog = _catalogController.retrieveTimeSeriesCatalog(
                        getApiConnectionInfo(dataAccessKey), input);

                timeSeriesCatalog.getEntries().addAll(newCatalog.getEntries());
                nextPage = newCatalog.getNextPage();
            }

            List<TimeSeriesCatalogEntry> entries = timeSeriesCatalog.getEntries();
            for (TimeSeriesCatalogEntry entry : entries) {
                // Extents that compare as equal in TimeSeriesExtent's ordering collapse into one
                // set element.
                TreeSet<TimeSeriesExtent> extents = entry.getExtents().stream()
                        .map(CwmsTimeSeriesRadarDao::mapToExtents)
                        .filter(buildExtentsFilter(timeWindow))
                        .collect(Collectors.toCollection(TreeSet::new));

                TimeSeriesIdentifier timeSeriesIdentifier = CatalogUtil.mapToTimeSeriesIdentifier(entry);
                if (timeSeriesIdentifier != null) {
                    // Catalog entries that map to an equal identifier overwrite earlier ones, so
                    // the last such entry wins.
                    retval.put(timeSeriesIdentifier, extents);
                }
            }

            return retval;
        } catch (IOException e) {
            throw wrapIOException(e);
        }

    }

    @Override
    public int getNumberOfThreads() {
        return this._numThreads;
    }


    /**
     * With no window every extent passes. Otherwise an extent passes when it is non-versioned or
     * its version date lies inside the window with both ends included; the data times are not
     * tested. Example: a window from T to T+10 keeps versions at T and T+10, drops one at T+11,
     * and keeps a non-versioned extent whatever the window.
     */
    private Predicate<TimeSeriesExtent> buildExtentsFilter(TimeWindow timeWindow) {
        Predicate<TimeSeriesExtent> retval = e -> true; // noop

        if (timeWindow != null) {
            Instant start = timeWindow.getStartDate().toInstant();
            Instant end = timeWindow.getEndDate().toInstant();
            Predicate<TimeSeriesExtent> equalStart = e -> e.getVersionDate().equals(start);
            Predicate<TimeSeriesExtent> equalEnd = e -> e.getVersionDate().equals(end);
            Predicate<TimeSeriesExtent> afterStart = e -> e.getVersionDate().isAfter(start);
            Predicate<TimeSeriesExtent> beforeEnd = e -> e.getVersionDate().isBefore(end);
            Predicate<TimeSeriesExtent> isNonVersioned =
                    e -> NumericalConstants.isNotVersioned(e.getVersionDate());


            Predicate<TimeSeriesExtent> matchesStart = equalStart.or(afterStart);
            Predicate<TimeSeriesExtent> matchesEnd = equalEnd.or(beforeEnd);
            retval = isNonVersioned.or(matchesStart.and(matchesEnd));
        }

        return retval;
    }

    /**
     * A null version time becomes the not-versioned marker from NumericalConstants, which
     * buildExtentsFilter lets through for any window. The fourth argument is always
     * UNDEFINED_INSTANT.
     */
    private static TimeSeriesExtent mapToExtents(TimeSeriesExtents e) {
        ZonedDateTime versionTimeZonedDateTime = e.getVersionTime();
        Instant versionTime = NumericalConstants.notVersioned();
        if (versionTimeZonedDateTime != null) {
            versionTime = versionTimeZonedDateTime.toInstant();
        }
        return new TimeSeriesExtent(e.getEarliestTime().toInstant(), e.getLatestTime().toInstant(),
                versionTime, NumericalConstants.UNDEFINED_INSTANT);
    }


    /**
     * Pages through the catalog like getTimeSeriesExtentMap, except that it reuses one input and
     * only moves its cursor. It then reduces each entry to one inclusive window built from its
     * newest version's earliest and latest times.
     */
    @Override
    public Map<TimeSeriesIdentifier, TimeWindow> getTimeRange(DataAccessKey dataAccessKey, String timeSeriesIdFilter,
                                                              String officeIdFilter) throws DbIoException {
        try {
            Map<TimeSeriesIdentifier, TimeWindow> retval = new HashMap<>();
            TimeSeriesCatalogEndpointInput input = new TimeSeriesCatalogEndpointInput()
                    .timeSeriesIdFilter(timeSeriesIdFilter)
                    .pageSize(CwmsCatalogRadarDao.TS_CATALOG_PAGE_SIZE)
                    .officeId(officeIdFilter);

            TimeSeriesCatalog timeSeriesCatalog = _catalogController.retrieveTimeSeriesCatalog(
                    getApiConnectionInfo(dataAccessKey), input);

            String nextPage = timeSeriesCatalog.getNextPage();
            while (nextPage != null) {
                input = input.cursor(nextPage);
                TimeSeriesCatalog newCatalog = _catalogController.retrieveTimeSeriesCatalog(
                        getApiConnectionInfo(dataAccessKey), input);
                timeSeriesCatalog.getEntries().addAll(newCatalog.getEntries());
                nextPage = newCatalog.getNextPage();
            }

            List<TimeSeriesCatalogEntry> entries = timeSeriesCatalog.getEntries();
            for (TimeSeriesCatalogEntry entry : entries) {

                // nullsFirst followed by reversed puts the newest version time first and a null
                // version time last, so min returns the newest version. A null-version extent is
                // chosen only when no extent has a version time. Example: extents at versions T1
                // before T2, plus one with no version, give the T2 extent.
                Comparator<TimeSeriesExtents> comparator = Comparator
                        .comparing(TimeSeriesExtents::getVersionTime,
                                Comparator.nullsFirst(Comparator.<ZonedDateTime>naturalOrder()))
                        .reversed();
                Optional<TimeSeriesExtents> latestVersionExtents = entry.getExtents().stream()
                        .min(comparator);

                // Both ends stay UNDEFINED_INSTANT when the entry has no extents or the chosen
                // extents lack either time, so such series still get a window.
                Date start = Date.from(NumericalConstants.UNDEFINED_INSTANT);
                Date end = Date.from(NumericalConstants.UNDEFINED_INSTANT);

                if (latestVersionExtents.isPresent()) {
                    ZonedDateTime earliestTime = latestVersionExtents.get().getEarliestTime();
                    ZonedDateTime latestTime = latestVersionExtents.get().getLatestTime();
                    if (earliestTime != null && latestTime != null) {
                        start = Date.from(earliestTime.toInstant());
                        end = Date.from(latestTime.toInstant());
                    }
                }

                TimeWindow timeWindow = new TimeWindow(start, true, end, true);
                TimeSeriesIdentifier timeSeriesIdentifier = CatalogUtil.mapToTimeSeriesIdentifier(entry);
                if (timeSeriesIdentifier != null) {
                    retval.put(timeSeriesIdentifier, timeWindow);
                }
            }

            return retval;
        } catch (IOException e) {
            throw wrapIOException(e);
        }
    }

    /**
     * Looks only at the first catalog entry for the id and office, asking for a page size of one,
     * and returns null when nothing matches. When an entry exists but no extents match the version
     * date, it returns a window whose two ends are both UNDEFINED_INSTANT.
     */
    @Override
    public TimeWindow getTimeSeriesExtents(DataAccessKey dataAccessKey, String officeId, String timeSeriesDesc,
                                           TimeZone timeZone, Long versionDate, boolean ignoreNulls)
            throws DbIoException {
        try {
            TimeWindow retval = null;
            TimeSeriesCatalogEndpointInput input = new TimeSeriesCatalogEndpointInput()
                    .timeSeriesIdFilter(timeSeriesDesc)
                    .pageSize(1)
                    .officeId(officeId);

            TimeSeriesCatalog timeSeriesCatalog = _catalogController.retrieveTimeSeriesCatalog(
                    getApiConnectionInfo(dataAccessKey), input);

            List<TimeSeriesCatalogEntry> entries = timeSeriesCatalog.getEntries();
            if (!entries.isEmpty()) {
                TimeSeriesCatalogEntry entry = entries.get(0);
                // With no versionDate this takes the first extents in the order the server
                // returned them. With a versionDate it takes the extents whose version time has
                // exactly that epoch millisecond, which extents with no version time never match.
                Optional<TimeSeriesExtents> latestVersionExtents = entry.getExtents().stream()
                        .filter(e -> versionDate == null || (e.getVersionTime() != null
                                && versionDate == e.getVersionTime().toInstant().toEpochMilli()))
                        .findFirst();

                Date start = Date.from(NumericalConstants.UNDEFINED_INSTANT);
                Date end = Date.from(NumericalConstants.UNDEFINED_INSTANT);

                if (latestVersionExtents.isPresent()) {
                    ZonedDateTime earliestTime = latestVersionExtents.get().getEarliestTime();
                    ZonedDateTime latestTime = latestVersionExtents.get().getLatestTime();
                    if (earliestTime != null && latestTime != null) {
                        start = Date.from(earliestTime.toInstant());
                        end = Date.from(latestTime.toInstant());
                    }
                }

                retval = new TimeWindow(start, true, end, true);
            }

            return retval;
        } catch (IOException e) {
            throw wrapIOException(e);
        }
    }

    /**
     * Uses a new CwmsCatalogRadarDao on each call, passing only the id and office filters. It
     * returns the first identifier in the order that catalog gives them, or an empty Optional when
     * there is none.
     */
    @Override
    public Optional<TimeSeriesIdentifier> retrieveTimeSeriesIdentifier(DataAccessKey dataAccessKey, String tsId,
                                                                       String officeId) throws DbIoException {
        return new CwmsCatalogRadarDao()
                .getTimeSeriesIdentifierCatalog(dataAccessKey, tsId, null, null, null, null, officeId)
                .stream()
                .findFirst();
    }

    /**
     * Lazily builds one shared pool on first use. It is synchronized so that concurrent first
     * calls cannot create two pools. The pool threads are daemon threads, so an idle pool does not
     * keep the JVM running.
     */
    private synchronized ExecutorService getExecutorService() {
        if (_executorService == null) {
            // Example: with connection.pool.size=4 the pool gets four threads, while with the
            // property unset the "-1" default fails the positive check and ten threads are used.
            // The override applies only while _numThreads still holds its default of 10.
            int threadCnt = RMAIO.parseInt(System.getProperty("connection.pool.size", "-1"));
            if (threadCnt > 0 && _numThreads == 10) {
                _numThreads = threadCnt;
            }
            _executorService = Executors.newFixedThreadPool(_numThreads,
                    new ThreadFactory() {

                        // One counter per factory, so thread names are numbered from 1 in creation
                        // order, such as "CwmsTimeSeriesDao Thread 1 " followed by the factory's
                        // hash code.
                        private final AtomicInteger _threadCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "CwmsTimeSeriesDao" +
                                    " Thread "
                                    + _threadCount
                                    .getAndIncrement()
                                    + " " + this.hashCode());
                            thread.setDaemon(true);
                            thread.setPriority(Thread.NORM_PRIORITY);
                            return thread;
                        }
                    });
        }

        return _executorService;
    }

}
