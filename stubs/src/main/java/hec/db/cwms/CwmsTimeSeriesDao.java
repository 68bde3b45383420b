// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.cwms;

import hec.data.TimeWindow;
import hec.data.TimeWindowMap;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.StatelessDao;
import hec.db.TimeSeriesDao;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import mil.army.usace.hec.data.timeseries.TimeSeries;
import mil.army.usace.hec.data.timeseries.math.TimeSeriesTemplate;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesExtent;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;

public interface CwmsTimeSeriesDao extends StatelessDao, TimeSeriesDao {
	@Deprecated
	void deleteTimeSeriesCascade(DataAccessKey key, DescriptionTx desc) throws DbIoException;
	@Deprecated
	void deleteTimeSeriesData(DataAccessKey key, DescriptionTx desc) throws DbIoException;
	@Deprecated
	void deleteTimeSeriesIdentifier(DataAccessKey key, DescriptionTx desc) throws DbIoException;
	@Deprecated
	void deleteTimeSeriesValues(DataAccessFactory factory, String officeId, Map<DescriptionTx, TimeWindowMap> deleteMap,
			OverrideProtection overrideProtection) throws DbIoException, DbConnectionException;
	@Deprecated
	void renameTimeSeriesIdentifier(DataAccessKey key, DescriptionTx src, DescriptionTx dest) throws DbIoException;
	@Deprecated
	void updateTimeSeriesIdentifier(DataAccessKey key, DescriptionTx desc) throws DbIoException;
	@Deprecated
	DataSetTx retrieveDataSetTx(DataAccessKey key, DataSetTxTemplate templ, boolean trim) throws DbIoException;
	@Deprecated
	DataSetTx retrieveDataSetTx(DataAccessKey key, DataSetTxTemplate templ) throws DbIoException;
	@Deprecated
	Timestamp storeTimeSeriesData(DataAccessKey key, DataSetTx dataSet, int storeRule, boolean overrideProtection)
			throws DbIoException;
	@Deprecated
	Future<Timestamp> submitStoreTimeSeriesData(DataAccessFactory factory, DataSetTx dataSet, int storeRule,
			boolean overrideProtection);
	@Deprecated
	Future<Timestamp> submitStoreTimeSeriesData(DataAccessFactory factory, List<DataSetTx> dataSets, int storeRule,
			boolean overrideProtection);
	@Deprecated
	void storeTimeSeriesIdentifier(DataAccessKey key, DescriptionTx desc) throws DbIoException;
	@Deprecated
	Timestamp storeTimeSeriesDataList(DataAccessKey key, List<DataSetTx> dataSets, int storeRule,
			boolean overrideProtection) throws DbIoException;
	@Deprecated
	Future<DataSetTx> submitRetrieveDataSetTx(DataAccessFactory factory, DataSetTxTemplate templ);
	@Deprecated
	Future<DataSetTx> submitRetrieveDataSetTx(DataAccessFactory factory, DataSetTxTemplate templ, boolean trim);
	@Deprecated
	Map<DataSetTxTemplate, DataSetTx> retrieveDataSetTxMap(DataAccessKey key, List<DataSetTxTemplate> templs,
			boolean startInclusive, boolean endInclusive, boolean previous, boolean next, Timestamp versionDate,
			boolean maxVersion) throws DbIoException;
	@Deprecated
	Map<DataSetTxTemplate, DataSetTx> retrieveDataSetTxMap(DataAccessKey key, List<DataSetTxTemplate> templs,
			boolean startInclusive, boolean endInclusive, boolean previous, boolean next, Timestamp versionDate,
			boolean maxVersion, boolean trim) throws DbIoException;
	@Deprecated
	Map<DataSetTxTemplate, DataSetTx> retrieveDataSetTxMap(DataAccessKey key, List<DataSetTxTemplate> templs)
			throws DbIoException;
	@Deprecated
	Map<DescriptionTx, TimeWindow> getTimeRangeMap(DataAccessKey key, String tsIdFilter, String officeIdFilter)
			throws DbIoException;

	void deleteTimeSeriesCascade(DataAccessKey key, TimeSeriesIdentifier id) throws DbIoException;
	void deleteTimeSeriesData(DataAccessKey key, TimeSeriesIdentifier id) throws DbIoException;
	void deleteTimeSeriesIdentifier(DataAccessKey key, TimeSeriesIdentifier id) throws DbIoException;
	void renameTimeSeriesIdentifier(DataAccessKey key, TimeSeriesIdentifier src, TimeSeriesIdentifier dest)
			throws DbIoException;
	void updateTimeSeriesIdentifier(DataAccessKey key, TimeSeriesIdentifier id) throws DbIoException;
	TimeSeries retrieveTimeSeries(DataAccessKey key, TimeSeriesTemplate templ) throws DbIoException;
	TimeSeries retrieveTimeSeries(DataAccessKey key, TimeSeriesTemplate templ, boolean trim) throws DbIoException;
	Timestamp storeTimeSeries(DataAccessKey key, TimeSeries ts, int storeRule, boolean overrideProtection)
			throws DbIoException;
	CompletableFuture<Timestamp> submitStoreTimeSeries(DataAccessFactory factory, TimeSeries ts, int storeRule,
			boolean overrideProtection);
	CompletableFuture<Timestamp> submitStoreTimeSeries(DataAccessFactory factory, List<TimeSeries> tsList,
			int storeRule, boolean overrideProtection);
	void storeTimeSeriesIdentifier(DataAccessKey key, TimeSeriesIdentifier id) throws DbIoException;
	Timestamp storeTimeSeries(DataAccessKey key, List<TimeSeries> tsList, int storeRule, boolean overrideProtection)
			throws DbIoException;
	CompletableFuture<TimeSeries> submitRetrieveTimeSeries(DataAccessFactory factory, TimeSeriesTemplate templ);
	CompletableFuture<TimeSeries> submitRetrieveTimeSeries(DataAccessFactory factory, TimeSeriesTemplate templ,
			boolean trim);
	Map<TimeSeriesTemplate, TimeSeries> retrieveTimeSeries(DataAccessKey key, List<TimeSeriesTemplate> templs,
			boolean startInclusive, boolean endInclusive, boolean previous, boolean next, Timestamp versionDate,
			boolean maxVersion) throws DbIoException;
	Map<TimeSeriesTemplate, TimeSeries> retrieveTimeSeries(DataAccessKey key, List<TimeSeriesTemplate> templs,
			boolean startInclusive, boolean endInclusive, boolean previous, boolean next, Timestamp versionDate,
			boolean maxVersion, boolean trim) throws DbIoException;
	Map<TimeSeriesTemplate, TimeSeries> retrieveTimeSeries(DataAccessKey key, List<TimeSeriesTemplate> templs)
			throws DbIoException;
	Map<TimeSeriesIdentifier, NavigableSet<TimeSeriesExtent>> getTimeSeriesExtentMap(DataAccessKey key,
			String tsIdFilter, String officeIdFilter, TimeWindow timeWindow) throws DbIoException;
	int getNumberOfThreads();
	Map<TimeSeriesIdentifier, TimeWindow> getTimeRange(DataAccessKey key, String tsIdFilter, String officeIdFilter)
			throws DbIoException;
	TimeWindow getTimeSeriesExtents(DataAccessKey key, String officeId, String tsId, TimeZone timeZone,
			Long versionDate, boolean ignoreNulls) throws DbIoException;
	Optional<TimeSeriesIdentifier> retrieveTimeSeriesIdentifier(DataAccessKey key, String tsId, String officeId)
			throws DbIoException;
}
