/*
 * Reads single locations from a CWMS web API through LocationController and copies the client
 * Location model into the hec.data.location.Location that CwmsLocationDao returns.
 * retrieveLocation builds the request from the template's location id and office. wrapLocation
 * then maps the response field by field, renaming a few fields and translating the nation enum
 * into text. Every other operation throws UnsupportedRequestException without contacting the
 * service: kind searches, the assignment map, stores, renames, deletes, id sizes and time zone
 * lookup.
 */
package wcds.dbi.cwms.radar;

import hec.data.location.AssignedLocation;
import hec.data.location.Location;
import hec.db.DbIoException;
import hec.db.cwms.CwmsLocationDao;
import hec.db.cwms.DataAccessKey;
import hec.db.util.LocationIdSizes;

import java.io.IOException;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;

import mil.army.usace.hec.cwms.radar.client.controllers.LocationController;
import mil.army.usace.hec.cwms.radar.client.controllers.LocationEndPointInput;
import mil.army.usace.hec.metadata.location.LocationTemplate;

public final class CwmsLocationRadarDao extends CwmsDaoImpl implements CwmsLocationDao
{
    /**
     * Reused by every call; connection details are supplied per request from the caller's
     * DataAccessKey.
     */
    private final LocationController _locationController = new LocationController();

    @Override
    public Location retrieveLocation(DataAccessKey dataAccessKey, LocationTemplate template) throws DbIoException
    {
        // The request is keyed only by the template's location id and office id.
        LocationEndPointInput locationEndPointInput = new LocationEndPointInput(template.getLocationId())
                .officeId(template.getOfficeId());

        try
        {
            return wrapLocation(_locationController.retrieveLocation(getApiConnectionInfo(dataAccessKey),
                    locationEndPointInput));
        } catch(IOException ex)
        {
            // I/O failures from the request are converted by wrapIOException and thrown, so
            // callers see them through the DAO's exception type rather than as raw IOExceptions.
            throw wrapIOException(ex);
        }
    }

    /**
     * The client's name becomes the location id and its timezone name becomes the timezone id.
     * Other values are passed straight through, nulls included, except where checked below.
     */
    private Location wrapLocation(mil.army.usace.hec.cwms.radar.client.model.Location radarLoc)
    {
        Location retval = new Location();

        retval.setLocationId(radarLoc.getName());
        retval.setOfficeId(radarLoc.getOfficeId());
        retval.setLocationType(radarLoc.getLocationType());
        retval.setElevation(radarLoc.getElevation());
        retval.setVerticalDatum(radarLoc.getVerticalDatum());
        // Longitude and latitude are set only when present, so a missing coordinate leaves the new
        // Location's starting value instead of passing null to the setter.
        Double longitude = radarLoc.getLongitude();
        if(longitude != null)
        {
            retval.setLongitude(longitude);
        }

        Double latitude = radarLoc.getLatitude();
        if(latitude != null)
        {
            retval.setLatitude(latitude);
        }
        retval.setHorizontalDatum(radarLoc.getHorizontalDatum());
        retval.setPublicName(radarLoc.getPublicName());
        retval.setLongName(radarLoc.getLongName());
        retval.setDescription(radarLoc.getDescription());
        retval.setTimezoneId(radarLoc.getTimezoneName());
        retval.setCountyName(radarLoc.getCountyName());
        retval.setStateInitial(radarLoc.getStateInitial());
        retval.setActive(radarLoc.isActive());
        retval.setLocationKind(radarLoc.getLocationKind());
        retval.setMapLabel(radarLoc.getMapLabel());
        retval.setPublishedLatitude(radarLoc.getPublishedLatitude());
        retval.setPublishedLongitude(radarLoc.getPublishedLongitude());
        retval.setBoundingOfficeId(radarLoc.getBoundingOfficeId());

        // The nation enum is turned into text: US becomes "UNITED STATES", any other constant uses
        // its toString, and a null nation leaves the nation unset.
        mil.army.usace.hec.cwms.radar.client.model.Location.NationEnum nation = radarLoc.getNation();

        if(nation != null)
        {
            switch(nation)
            {
                case US:
                    retval.setNation("UNITED STATES");
                    break;
                default:
                    retval.setNation(nation.toString());
            }
        }

        retval.setNearestCity(radarLoc.getNearestCity());

        return retval;
    }

    @Override
    public SortedSet<LocationTemplate> retrieveLocationTemplatesByKind(DataAccessKey dataAccessKey, String officeId, String kind)
            throws DbIoException
    {
        throw new UnsupportedRequestException("retrieveLocationTemplatesByKind is not yet supported by CWMS Radar Client");
    }

    @Override
    public Map<String, Map<String, List<AssignedLocation>>> retrieveAssignedLocations(DataAccessKey dataAccessKey)
            throws DbIoException
    {
        throw new UnsupportedRequestException("retrieveAssignedLocations is not yet supported by CWMS Radar Client");
    }

    /**
     * Writes are rejected before any request is made, whatever the arguments, as are the rename
     * and delete operations below.
     */
    @Override
    public void storeLocation(DataAccessKey dataAccessKey, Location loc) throws DbIoException
    {
        throw new UnsupportedRequestException("storeLocation is not yet supported by CWMS Radar Client");
    }

    @Override
    public void renameAndUpdateLocation(DataAccessKey dataAccessKey, LocationTemplate location, Location newLoc)
            throws DbIoException
    {
        throw new UnsupportedRequestException("renameAndUpdateLocation is not yet supported by CWMS Radar Client");
    }

    @Override
    public void deleteLocation(DataAccessKey dataAccessKey, LocationTemplate location) throws DbIoException
    {
        throw new UnsupportedRequestException("deleteLocation is not yet supported by CWMS Radar Client");
    }

    @Override
    public void deleteLocationCascade(DataAccessKey dataAccessKey, LocationTemplate location) throws DbIoException
    {
        throw new UnsupportedRequestException("deleteLocationCascade is not yet supported by CWMS Radar Client");
    }

    @Override
    public LocationIdSizes getLocationIdSizes(DataAccessKey dataAccessKey) throws DbIoException
    {
        throw new UnsupportedRequestException("getLocationIdSizes is not yet supported by CWMS Radar Client");
    }

    @Override
    public Optional<ZoneId> getLocalTimeZone(DataAccessKey dataAccessKey, LocationTemplate locationTemplate) throws DbIoException
    {
        throw new UnsupportedRequestException("getLocalTimeZone is not yet supported by CWMS Radar Client");
    }
}
