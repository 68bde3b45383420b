// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.controllers;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Map;

public class TimeSeriesEndpointInput {

	private final String _timeSeriesId;
	private String _officeId;
	private String _unitSystem;
	private ZoneId _timeZone;
	private Instant _begin;
	private Instant _end;
	private String _page;
	private Integer _pageSize;

	public TimeSeriesEndpointInput(String timeSeriesId) {
		_timeSeriesId = timeSeriesId;
	}

	public TimeSeriesEndpointInput officeId(String officeId) {
		_officeId = officeId;
		return this;
	}

	public TimeSeriesEndpointInput unitSystem(String unitSystem) {
		_unitSystem = unitSystem;
		return this;
	}

	public TimeSeriesEndpointInput timeZone(ZoneId timeZone) {
		_timeZone = timeZone;
		return this;
	}

	public TimeSeriesEndpointInput begin(Instant begin) {
		_begin = begin;
		return this;
	}

	public TimeSeriesEndpointInput end(Instant end) {
		_end = end;
		return this;
	}

	public TimeSeriesEndpointInput page(String page) {
		_page = page;
		return this;
	}

	public TimeSeriesEndpointInput pageSize(int pageSize) {
		_pageSize = pageSize;
		return this;
	}

	Map<String, Object> query() {
		return RadarHttp.query("name", _timeSeriesId, "office", _officeId, "unit", _unitSystem,
				"timezone", _timeZone == null ? null : _timeZone.getId(), "begin", _begin, "end", _end,
				"page", _page, "page-size", _pageSize);
	}
}
