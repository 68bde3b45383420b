// Stand-in for the maker's mil.army.usace.hec.data.timeseries library: only what this plug-in calls.
package mil.army.usace.hec.data.timeseries;

import java.util.Arrays;
import java.util.Map;
import java.util.function.DoubleUnaryOperator;

import mil.army.usace.hec.metadata.DataSetException;
import mil.army.usace.hec.metadata.Units;
import mil.army.usace.hec.metadata.VerticalDatumContainer;
import mil.army.usace.hec.metadata.constants.NumericalConstants;
import mil.army.usace.hec.metadata.timeseries.TimeSeriesIdentifier;

public class TimeSeries {
	private static final double FT = 0.3048;
	private static final double CFS = 0.028316846592;
	private static final Map<String, DoubleUnaryOperator> CONVERSIONS = Map.of(
			"m>ft", v -> v / FT, "ft>m", v -> v * FT,
			"cms>cfs", v -> v / CFS, "cfs>cms", v -> v * CFS,
			"C>F", v -> v * 9 / 5 + 32, "F>C", v -> (v - 32) * 5 / 9);

	private final TimeSeriesIdentifier _id;
	private final VerticalDatumContainer _vdc;
	private Units _units;
	private long[] _times;
	private double[] _values;
	private Quality _quality;

	TimeSeries(TimeSeriesIdentifier id, Units units, long[] times, double[] values, Quality quality,
			VerticalDatumContainer vdc) {
		_id = id;
		_units = units;
		_times = times;
		_values = values;
		_quality = quality;
		_vdc = vdc;
	}

	public void trim() {
		int first = 0;
		int last = _values.length;
		while (first < last && NumericalConstants.isNotValidValue(_values[first])) {
			first++;
		}
		while (last > first && NumericalConstants.isNotValidValue(_values[last - 1])) {
			last--;
		}
		_times = Arrays.copyOfRange(_times, first, last);
		_values = Arrays.copyOfRange(_values, first, last);
		if (_quality != null) {
			_quality = new Quality(Arrays.copyOfRange(_quality.getQualityCodes(), first, last));
		}
	}

	public boolean needToChangeUnits(Units units) { return units != null && !units.equals(_units); }

	public void changeUnits(Units units) throws DataSetException {
		if (!needToChangeUnits(units)) {
			return;
		}
		DoubleUnaryOperator conversion = CONVERSIONS.get(_units + ">" + units);
		if (conversion == null) {
			throw new DataSetException("Cannot convert from " + _units + " to " + units);
		}
		for (int i = 0; i < _values.length; i++) {
			if (!NumericalConstants.isNotValidValue(_values[i])) {
				_values[i] = conversion.applyAsDouble(_values[i]);
			}
		}
		_units = units;
	}

	public int getNumberValues() { return _values.length; }
	public TimeSeriesIdentifier getTimeSeriesIdentifier() { return _id; }
	public Units getUnits() { return _units; }
	public long[] getTimes() { return _times; }
	public double[] getValues() { return _values; }
	public Quality getQuality() { return _quality; }
	public VerticalDatumContainer getVerticalDatumContainer() { return _vdc; }
}
