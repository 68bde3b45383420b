/*
 * Reads location categories and location groups from a CWMS web API through the client controllers
 * and converts the client model objects into the hec.data.location types that CwmsLocationGroupDao
 * returns. Three operations are served: listing groups, fetching one group, and listing category
 * refs. Every other operation throws UnsupportedRequestException, including containment and
 * pattern searches and all writes. Listing groups works in two stages. One request lists the
 * groups for an office and the list is filtered locally. Each group that passes is then fetched
 * again by id through retrieveLocationGroup, so the returned groups are built from the
 * single-group response. The converters toCategoryRef, toLocationGroup and toAssignedLoc are
 * shared by both group read paths.
 */
package wcds.dbi.cwms.radar;

import com.google.common.flogger.FluentLogger;

import hec.data.location.LocationCategoryRef;
import hec.data.location.LocationGroupRef;
import hec.data.location.LocationGroupSet;
import hec.data.location.LocationTemplate;
import hec.db.DbIoException;
import hec.db.cwms.CwmsLocationGroupDao;
import hec.db.cwms.DataAccessKey;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

import mil.army.usace.hec.cwms.http.client.NoDataFoundException;
import mil.army.usace.hec.cwms.radar.client.controllers.LocationCategoryController;
import mil.army.usace.hec.cwms.radar.client.controllers.LocationCategoryEndpointInput;
import mil.army.usace.hec.cwms.radar.client.controllers.LocationGroupController;
import mil.army.usace.hec.cwms.radar.client.controllers.LocationGroupEndpointInput;
import mil.army.usace.hec.cwms.radar.client.model.AssignedLocation;
import mil.army.usace.hec.cwms.radar.client.model.LocationCategory;
import mil.army.usace.hec.cwms.radar.client.model.LocationGroup;

public final class CwmsLocationGroupRadarDao extends CwmsDaoImpl implements CwmsLocationGroupDao
{
    private static final FluentLogger LOGGER = FluentLogger.forEnclosingClass();
    /**
     * Both controllers are reused by every call, and connection details are passed in per request
     * from each call's DataAccessKey rather than held here.
     */
    private final LocationGroupController _locationGroupController = new LocationGroupController();
    private final LocationCategoryController _locationCategoryController = new LocationCategoryController();

    @Override
    public LocationGroupSet retrieveLocationGroups(DataAccessKey dataAccessKey, LocationCategoryRef catRef,
                                                   String groupOfficeId) throws DbIoException
    {
        // The set is created before the request so it can still be returned, possibly empty, when
        // a no-data failure is only logged; groups added before such a failure stay in it.
        LocationGroupSet locationGroupSet = new LocationGroupSet();

        try
        {
            // The local filter below repeats this office test, so a null groupOfficeId lets groups
            // of every office through.
            LocationGroupEndpointInput groupInput = new LocationGroupEndpointInput()
                    .officeId(groupOfficeId);
            // Category matching is done here, case-insensitively: catRef "Basin" keeps a group
            // whose category id is "BASIN", and a null catRef keeps all categories. Each kept
            // group is refetched by its own category, office and id, and each future is joined
            // inside the stream. Failures from that refetch therefore reach the catch below as
            // unchecked exceptions.
            _locationGroupController.retrieveLocationGroups(getApiConnectionInfo(dataAccessKey), groupInput).stream()
                    .filter(lg -> catRef == null || lg.getLocationCategory().getId().equalsIgnoreCase(catRef.getId()))
                    .filter(lg -> groupOfficeId == null || lg.getOfficeId().equalsIgnoreCase(groupOfficeId))
                    .map(lg -> supplyAsync(() -> retrieveLocationGroup(dataAccessKey, toCategoryRef(lg.getLocationCategory()),
                                    lg.getOfficeId(), lg.getId())))
                    .map(future -> future.join())
                    .forEach(locationGroupSet::add);

        } catch(RuntimeException ex)
        {
            // Failures inside the async lookups arrive wrapped more than once; look for the
            // IOException along the cause chain
            Throwable cause = ioCause(ex);

            // A NoDataFoundException found by ioCause counts as an empty result and is only logged
            // at FINEST. Any other IOException goes through wrapIOException, and anything else is
            // wrapped whole in a DbIoException.
            if(!(cause instanceof NoDataFoundException))
            {
                if(cause instanceof IOException)
                {
                    throw wrapIOException((IOException) cause);
                } else
                {
                    throw new DbIoException(ex);
                }
            } else
            {
                LOGGER.at(Level.FINEST).withCause(ex).log("No Location Groups found for category %s and group office id: %s", catRef, groupOfficeId);
            }
        } catch(NoDataFoundException ex)
        {
            // A direct NoDataFoundException from the listing request gets the same treatment as
            // the wrapped case above; this catch sits before the IOException catch so it is not
            // turned into an error.
            LOGGER.at(Level.FINEST).withCause(ex).log("No Location Groups found for category %s and group office id: %s", catRef, groupOfficeId);
        } catch(IOException ex)
        {
            throw wrapIOException(ex);
        }

        return locationGroupSet;
    }

    /**
     * The group's category ref, office and id form the LocationGroupRef, and the optional shared
     * reference location is placed in the group's own office. Assigned locations are converted and
     * added one by one in list order; a null list gives a group with no assignments.
     */
    private hec.data.location.LocationGroup toLocationGroup(LocationGroup lg)
    {
        LocationCategory locationCategory = lg.getLocationCategory();
        LocationCategoryRef categoryRef = toCategoryRef(locationCategory);
        LocationGroupRef groupRef = new LocationGroupRef(categoryRef, lg.getOfficeId(), lg.getId());
        String sharedRefLocationIdStr = lg.getSharedRefLocationId();
        LocationTemplate sharedRefLocationId = null;

        if(sharedRefLocationIdStr != null)
        {
            sharedRefLocationId = new LocationTemplate(lg.getOfficeId(), sharedRefLocationIdStr);
        }

        hec.data.location.LocationGroup retval = new hec.data.location.LocationGroup(groupRef, lg.getDescription(), lg.getSharedLocAliasId(), sharedRefLocationId);
        List<AssignedLocation> assignedLocations = lg.getAssignedLocations();

        if(assignedLocations != null)
        {
            assignedLocations.stream()
                    .map(this::toAssignedLoc)
                    .forEach(retval::addAssignedLocation);
        }
        return retval;
    }

    private LocationCategoryRef toCategoryRef(LocationCategory locationCategory)
    {
        // Used both for the category list and for every group's category ref, so the description
        // is carried along in both paths.
        LocationCategoryRef categoryRef = new LocationCategoryRef(locationCategory.getId(), locationCategory.getOfficeId());
        categoryRef.setDescription(locationCategory.getDescription());
        return categoryRef;
    }

    /**
     * Both the assigned location and its optional reference location take the assignment's office
     * id. The attribute changes from BigDecimal to a nullable Double: 12.50 becomes 12.5, a
     * missing attribute stays null, and digits beyond double precision are rounded by doubleValue.
     */
    private hec.data.location.AssignedLocation toAssignedLoc(AssignedLocation assignedLoc)
    {
        LocationTemplate locRef = new LocationTemplate(assignedLoc.getOfficeId(), assignedLoc.getLocationId());
        String refLocationId = assignedLoc.getRefLocationId();
        LocationTemplate associatedLocRef = null;

        if(refLocationId != null)
        {
            associatedLocRef = new LocationTemplate(assignedLoc.getOfficeId(), refLocationId);
        }

        BigDecimal attributeBD = assignedLoc.getAttribute();
        Double attribute = null;
        if(attributeBD != null)
        {
            attribute = attributeBD.doubleValue();
        }

        return new hec.data.location.AssignedLocation(locRef, assignedLoc.getAliasId(), attribute, associatedLocRef);
    }

    @Override
    public LocationGroupSet retrieveLocationGroupsContaining(DataAccessKey dataAccessKey, LocationTemplate location,
                                                             LocationCategoryRef catRef, String groupOfficeId)
            throws DbIoException
    {
        throw new UnsupportedRequestException("retrieveLocationGroupsContaining is not yet supported by CWMS Radar Client");
    }

    @Override
    public hec.data.location.LocationGroup retrieveLocationGroup(DataAccessKey dataAccessKey, LocationCategoryRef catRef, String groupOfficeId,
                                               String groupId) throws DbIoException
    {

        try
        {
            // catRef must not be null here because its id is read without a check, unlike
            // retrieveLocationGroups, which accepts a null category.
            LocationGroupEndpointInput groupInput = new LocationGroupEndpointInput(groupId)
                    .categoryId(catRef.getId())
                    .officeId(groupOfficeId);
            return toLocationGroup(_locationGroupController.retrieveLocationGroup(getApiConnectionInfo(dataAccessKey),
                    groupInput));
        } catch(IOException ex)
        {
            throw wrapIOException(ex);
        }
    }

    /**
     * Like the other write operations in this class, renaming is rejected before any request is
     * sent, whatever the arguments.
     */
    @Override
    public void renameLocationGroup(DataAccessKey dataAccessKey, String catOfficeId, String categoryId,
                                    String groupOfficeId, String oldGroupId, String newGroupId) throws DbIoException
    {
        throw new UnsupportedRequestException("renameLocationGroup is not yet supported by CWMS Radar Client");
    }

    @Override
    public void deleteLocationGroup(DataAccessKey dataAccessKey, String catOfficeId, String categoryId, String groupOfficeId,
                                    String groupId) throws DbIoException
    {
        throw new UnsupportedRequestException("deleteLocationGroup is not yet supported by CWMS Radar Client");
    }

    @Override
    public void storeLocationGroup(DataAccessKey dataAccessKey, hec.data.location.LocationGroup locationGroup) throws DbIoException
    {
        throw new UnsupportedRequestException("storeLocationGroup is not yet supported by CWMS Radar Client");
    }

    @Override
    public void deleteLocationCategory(DataAccessKey dataAccessKey, LocationCategoryRef catRef) throws DbIoException
    {
        throw new UnsupportedRequestException("deleteLocationCategory is not yet supported by CWMS Radar Client");
    }

    @Override
    public void storeLocationCategory(DataAccessKey dataAccessKey, hec.data.location.LocationCategory category) throws DbIoException
    {
        throw new UnsupportedRequestException("storeLocationCategory is not yet supported by CWMS Radar Client");
    }

    @Override
    public void storeLocationGroup(DataAccessKey dataAccessKey, hec.data.location.LocationGroup locationGroup, boolean failIfExists) throws DbIoException
    {
        throw new UnsupportedRequestException("storeLocationGroup is not yet supported by CWMS Radar Client");
    }

    @Override
    public void storeLocationCategory(DataAccessKey dataAccessKey, hec.data.location.LocationCategory category, boolean failIfExists) throws DbIoException
    {
        throw new UnsupportedRequestException("storeLocationCategory is not yet supported by CWMS Radar Client");
    }

    @Override
    public Collection<LocationCategoryRef> retrieveLocationCategoryRefs(DataAccessKey dataAccessKey, String categoryOfficeId)
            throws DbIoException
    {
        try
        {
            LocationCategoryEndpointInput input = new LocationCategoryEndpointInput()
                    .officeId(categoryOfficeId);
            // Each category becomes a LocationCategoryRef through toCategoryRef, collected in the
            // order the service returns them.
            return _locationCategoryController.retrieveLocationCategories(getApiConnectionInfo(dataAccessKey), input).stream()
                    .map(this::toCategoryRef)
                    .collect(Collectors.toList());
        } catch(NoDataFoundException e)
        {
            // No data for the office is not an error: the call logs at FINEST and returns an
            // empty, modifiable ArrayList.
            LOGGER.at(Level.FINEST).withCause(e).log("No Location Category data found for category office id: %s", categoryOfficeId);
            return new ArrayList<>();
        } catch(IOException e)
        {
            throw wrapIOException(e);
        }
    }

    @Override
    public void unassignLocationGroup(DataAccessKey dataAccessKey, String officeId, String locationId, String locationCategoryId,
                                      String locationGroupId, boolean unassignAllLocations) throws DbIoException
    {
        throw new UnsupportedRequestException("unassignLocationGroup is not yet supported by CWMS Radar Client");
    }

    @Override
    public void assignLocationGroup(DataAccessKey dataAccessKey, String officeId, String locationId, String locationCategoryId,
                                    String locationGroupId, String locationAliasId, Number locationAttribute, String associatedLocationId)
            throws DbIoException
    {
        throw new UnsupportedRequestException("assignLocationGroup is not yet supported by CWMS Radar Client");
    }

    @Override
    public Collection<LocationCategoryRef> retrieveLocationCategoriesLike(DataAccessKey dataAccessKey, String officeIdLike,
                                                                          String categoryIdLike) throws DbIoException
    {
        throw new UnsupportedRequestException("retrieveLocationCategoriesLike is not yet supported by CWMS Radar Client");
    }
}
