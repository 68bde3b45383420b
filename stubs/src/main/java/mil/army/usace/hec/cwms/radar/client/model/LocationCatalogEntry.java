// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.radar.client.model;

public class LocationCatalogEntry {

	private String office;
	private String name;
	private String state;
	private String county;
	private String timeZone;
	private String type;
	private Double latitude;
	private Double longitude;
	private String horizontalDatum;
	private Double elevation;
	private String unit;
	private String verticalDatum;
	private String publicName;
	private String longName;
	private String description;
	private Boolean active;
	private String kind;
	private String mapLabel;
	private Double publishedLatitude;
	private Double publishedLongitude;
	private String boundingOffice;
	private String nation;
	private String nearestCity;

	public String getOffice() {
		return office;
	}

	public String getName() {
		return name;
	}

	public String getState() {
		return state;
	}

	public String getCounty() {
		return county;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getType() {
		return type;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getHorizontalDatum() {
		return horizontalDatum;
	}

	public Double getElevation() {
		return elevation;
	}

	public String getUnit() {
		return unit;
	}

	public String getVerticalDatum() {
		return verticalDatum;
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

	public Boolean isActive() {
		return active;
	}

	public String getKind() {
		return kind;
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

	public String getBoundingOffice() {
		return boundingOffice;
	}

	public String getNation() {
		return nation;
	}

	public String getNearestCity() {
		return nearestCity;
	}
}
