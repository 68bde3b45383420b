/*
 * Rejects every deprecated time series operation of CwmsTimeSeriesDao that the Radar client cannot
 * serve, so that concrete Radar time series DAOs extending this package-private base only
 * implement the supported methods. The synchronous methods throw UnsupportedRequestException at
 * the call, while the submit methods return a Future from the common ForkJoinPool whose task
 * throws the same exception. Every method is final, so a subclass cannot quietly bring back one of
 * these operations; the deprecation warnings from overriding deprecated interface methods are
 * suppressed for the whole class.
 */
package wcds.dbi.cwms.radar;

import hec.data.TimeWindow;
import hec.data.TimeWindowMap;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.TimeSeriesDao;
import hec.db.cwms.CwmsTimeSeriesDao;
import hec.db.cwms.DataAccessKey;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;

/*
 * Deprecated methods that are not supported in CWMS Radar
 */
@SuppressWarnings("deprecation")
abstract class DesupportedCwmsTimeSeriesRadarDao extends CwmsDaoImpl implements CwmsTimeSeriesDao {

    /**
     * The description argument is never read and no connection info is taken from the key, so the
     * call fails before any request could reach the Radar API.
     */
    @Override
    public final void deleteTimeSeriesCascade(DataAccessKey dataAccessKey, DescriptionTx description) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated deleteTimeSeriesCascade is not supted by CWMS Radar Client");
    }

    @Override
    public final void deleteTimeSeriesData(DataAccessKey dataAccessKey, DescriptionTx description) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated deleteTimeSeriesData is not supted by CWMS Radar Client");
    }

    @Override
    public final void deleteTimeSeriesIdentifier(DataAccessKey dataAccessKey, DescriptionTx description) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated deleteTimeSeriesIdentifier is not supted by CWMS Radar Client");
    }

    /**
     * Unlike the key-based methods, this one takes a factory and office id and may declare
     * DbConnectionException, but it refuses in the same way whatever the delete map holds,
     * including an empty map.
     */
    @Override
    public final void deleteTimeSeriesValues(DataAccessFactory dataAccessFactory, String officeId, Map<DescriptionTx, TimeWindowMap> deleteMap, TimeSeriesDao.OverrideProtection overrideProtection) throws DbIoException, DbConnectionException {
        throw new UnsupportedRequestException("Deprecated deleteTimeSeriesValues is not supted by CWMS Radar Client");
    }

    @Override
    public final void renameTimeSeriesIdentifier(DataAccessKey dataAccessKey, DescriptionTx srcDescription, DescriptionTx destDescription) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated renameTimeSeriesIdentifier is not supted by CWMS Radar Client");
    }

    @Override
    public final void updateTimeSeriesIdentifier(DataAccessKey dataAccessKey, DescriptionTx description) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated updateTimeSeriesIdentifier is not supted by CWMS Radar Client");
    }

    /**
     * Both retrieveDataSetTx overloads throw whatever the template or trim flag is, so neither
     * overload can serve as a fallback for the other.
     */
    @Override
    public final DataSetTx retrieveDataSetTx(DataAccessKey dataAccessKey, DataSetTxTemplate templ, boolean trim) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated retrieveDataSetTx is not supted by CWMS Radar Client");
    }

    @Override
    public final DataSetTx retrieveDataSetTx(DataAccessKey dataAccessKey, DataSetTxTemplate templ) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated retrieveDataSetTx is not supted by CWMS Radar Client");
    }

    /**
     * storeRule and overrideProtection are not checked; nothing is written and no Timestamp is
     * ever returned.
     */
    @Override
    public final Timestamp storeTimeSeriesData(DataAccessKey dataAccessKey, DataSetTx dataset, int storeRule, boolean overrideProtection) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated storeTimeSeriesData is not supted by CWMS Radar Client");
    }

    /**
     * This method declares no checked exceptions, so the refusal does not surface at the call;
     * instead the returned Future completes exceptionally, and a caller only sees the
     * UnsupportedRequestException when it calls get(), wrapped in an ExecutionException.
     */
    @Override
    public final Future<Timestamp> submitStoreTimeSeriesData(DataAccessFactory dataAccessFactory, DataSetTx dataSetTx, int storeRule, boolean overrideProtection) {
        // The task is scheduled on the JVM-wide common pool, so even this failing call briefly
        // occupies a shared worker thread.
        return ForkJoinPool.commonPool().submit(() -> {
            throw new UnsupportedRequestException("Deprecated submitStoreTimeSeriesData is not supted by CWMS Radar Client");
        });
    }

    /**
     * The list overload behaves the same for any list, including an empty one: no element is
     * inspected and the Future still fails on get().
     */
    @Override
    public final Future<Timestamp> submitStoreTimeSeriesData(DataAccessFactory dataAccessFactory, List<DataSetTx> dataSetTxList, int storeRule, boolean overrideProtection) {
        return ForkJoinPool.commonPool().submit(() -> {
            throw new UnsupportedRequestException("Deprecated submitStoreTimeSeriesData is not supted by CWMS Radar Client");
        });
    }

    @Override
    public final void storeTimeSeriesIdentifier(DataAccessKey dataAccessKey, DescriptionTx desc) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated storeTimeSeriesIdentifier is not supted by CWMS Radar Client");
    }

    @Override
    public final Timestamp storeTimeSeriesDataList(DataAccessKey dataAccessKey, List<DataSetTx> datasetList, int storeRule, boolean overrideProtection) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated storeTimeSeriesDataList is not supted by CWMS Radar Client");
    }

    /**
     * Retrieval submissions follow the same pattern as the store submissions; the trim overload
     * below differs only in its extra flag, which is ignored.
     */
    @Override
    public final Future<DataSetTx> submitRetrieveDataSetTx(DataAccessFactory dataAccessFactory, DataSetTxTemplate template) {
        return ForkJoinPool.commonPool().submit(() -> {
            throw new UnsupportedRequestException("Deprecated submitRetrieveDataSetTx is not supted by CWMS Radar Client");
        });
    }

    @Override
    public final Future<DataSetTx> submitRetrieveDataSetTx(DataAccessFactory dataAccessFactory, DataSetTxTemplate template, boolean trim) {
        return ForkJoinPool.commonPool().submit(() -> {
            throw new UnsupportedRequestException("Deprecated submitRetrieveDataSetTx is not supted by CWMS Radar Client");
        });
    }

    /**
     * None of the three retrieveDataSetTxMap overloads reads its template list, inclusion flags,
     * version date or trim flag; each throws before building a map.
     */
    @Override
    public final Map<DataSetTxTemplate, DataSetTx> retrieveDataSetTxMap(DataAccessKey dataAccessKey, List<DataSetTxTemplate> templateList, boolean startTimeInclusive, boolean endTimeInclusive, boolean getPreviousValue, boolean getNextValue, Timestamp versionDate, boolean maxVersion) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated retrieveDataSetTxMap is not supted by CWMS Radar Client");
    }

    @Override
    public final Map<DataSetTxTemplate, DataSetTx> retrieveDataSetTxMap(DataAccessKey dataAccessKey, List<DataSetTxTemplate> templateList, boolean startTimeInclusive, boolean endTimeInclusive, boolean getPreviousValue, boolean getNextValue, Timestamp versionDate, boolean maxVersion, boolean trim) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated retrieveDataSetTxMap is not supted by CWMS Radar Client");
    }

    @Override
    public final Map<DataSetTxTemplate, DataSetTx> retrieveDataSetTxMap(DataAccessKey dataAccessKey, List<DataSetTxTemplate> templateList) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated retrieveDataSetTxMap is not supted by CWMS Radar Client");
    }

    /**
     * Both filters are ignored; no time range map, not even an empty one, is returned.
     */
    @Override
    public final Map<DescriptionTx, TimeWindow> getTimeRangeMap(DataAccessKey dataAccessKey, String timeSeriesIdFilter, String officeIdFilter) throws DbIoException {
        throw new UnsupportedRequestException("Deprecated getTimeRangeMap is not supted by CWMS Radar Client");
    }

}
