// Stand-in for the maker's mil.army.usace.hec.data.timeseries library: only what this plug-in calls.
package mil.army.usace.hec.data.timeseries;

import mil.army.usace.hec.data.timeseries.math.TimeSeriesTemplate;
import mil.army.usace.hec.metadata.VerticalDatumContainer;

public final class TimeSeriesFactory {
	public static TimeSeries buildTimeSeries(TimeSeriesTemplate template, long[] times, double[] values,
			Quality quality) {
		return new TimeSeries(template.getTimeSeriesIdentifier(), template.getUnits(), times, values, quality, null);
	}

	public static TimeSeries buildTimeSeries(TimeSeries ts, VerticalDatumContainer vdc) {
		Quality quality = ts.getQuality() == null ? null : new Quality(ts.getQuality().getQualityCodes().clone());
		return new TimeSeries(ts.getTimeSeriesIdentifier(), ts.getUnits(), ts.getTimes().clone(),
				ts.getValues().clone(), quality, vdc);
	}
}
