// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

public class Location {

	public enum NationEnum {
		US, CANADA, MEXICO
	}

	private String name;
	private String officeId;
	private String locationType;
	private Double elevation;
	private String elevationUnits;
	private String verticalDatum;
	private Double longitude;
	private Double latitude;
	private String horizontalDatum;
	private String publicName;
	private String longName;
	private String description;
	private String timezoneName;
	private String countyName;
	private String stateInitial;
	private Boolean active;
	private String locationKind;
	private String mapLabel;
	private Double publishedLatitude;
	private Double publishedLongitude;
	private String boundingOfficeId;
	private NationEnum nation;
	private String nearestCity;

	public String getName() {
		return name;
	}

	public String getOfficeId() {
		return officeId;
	}

	public String getLocationType() {
		return locationType;
	}

	public Double getElevation() {
		return elevation;
	}

	public String getVerticalDatum() {
		return verticalDatum;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public String getHorizontalDatum() {
		return horizontalDatum;
	}

	public String getPublicName() {
		return publicName;
	}

	public String getLongName() {
		return longName;
	}

	public String getDescription() {
		return description;
	}

	public String getTimezoneName() {
		return timezoneName;
	}

	public String getCountyName() {
		return countyName;
	}

	public String getStateInitial() {
		return stateInitial;
	}

	public Boolean isActive() {
		return active;
	}

	public String getLocationKind() {
		return locationKind;
	}

	public String getMapLabel() {
		return mapLabel;
	}

	public Double getPublishedLatitude() {
		return publishedLatitude;
	}

	public Double getPublishedLongitude() {
		return publishedLongitude;
	}

	public String getBoundingOfficeId() {
		return boundingOfficeId;
	}

	public NationEnum getNation() {
		return nation;
	}

	public String getNearestCity() {
		return nearestCity;
	}
}
