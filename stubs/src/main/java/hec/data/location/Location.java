// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.location;

public class Location {
	private String _locationId;
	private String _officeId;
	private String _locationType;
	private Double _elevation;
	private String _verticalDatum;
	private double _longitude = Double.NaN;
	private double _latitude = Double.NaN;
	private String _horizontalDatum;
	private String _publicName;
	private String _longName;
	private String _description;
	private String _timezoneId;
	private String _countyName;
	private String _stateInitial;
	private Boolean _active;
	private String _locationKind;
	private String _mapLabel;
	private Double _publishedLatitude;
	private Double _publishedLongitude;
	private String _boundingOfficeId;
	private String _nation;
	private String _nearestCity;

	public String getLocationId() { return _locationId; }
	public String getOfficeId() { return _officeId; }
	public double getLatitude() { return _latitude; }
	public String getNation() { return _nation; }
	public String getTimezoneId() { return _timezoneId; }
	public void setLocationId(String v) { _locationId = v; }
	public void setOfficeId(String v) { _officeId = v; }
	public void setLocationType(String v) { _locationType = v; }
	public void setElevation(Double v) { _elevation = v; }
	public void setVerticalDatum(String v) { _verticalDatum = v; }
	public void setLongitude(double v) { _longitude = v; }
	public void setLatitude(double v) { _latitude = v; }
	public void setHorizontalDatum(String v) { _horizontalDatum = v; }
	public void setPublicName(String v) { _publicName = v; }
	public void setLongName(String v) { _longName = v; }
	public void setDescription(String v) { _description = v; }
	public void setTimezoneId(String v) { _timezoneId = v; }
	public void setCountyName(String v) { _countyName = v; }
	public void setStateInitial(String v) { _stateInitial = v; }
	public void setActive(Boolean v) { _active = v; }
	public void setLocationKind(String v) { _locationKind = v; }
	public void setMapLabel(String v) { _mapLabel = v; }
	public void setPublishedLatitude(Double v) { _publishedLatitude = v; }
	public void setPublishedLongitude(Double v) { _publishedLongitude = v; }
	public void setBoundingOfficeId(String v) { _boundingOfficeId = v; }
	public void setNation(String v) { _nation = v; }
	public void setNearestCity(String v) { _nearestCity = v; }
}
