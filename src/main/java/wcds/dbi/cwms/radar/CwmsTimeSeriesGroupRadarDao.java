package wcds.dbi.cwms.radar;

import hec.data.tx.AssignedTimeSeries;
import hec.data.tx.TimeSeriesCategory;
import hec.data.tx.TimeSeriesCategoryRef;
import hec.data.tx.TimeSeriesGroupRef;
import hec.db.DbIoException;
import hec.db.cwms.CwmsTimeSeriesGroupDao;
import hec.db.cwms.DataAccessKey;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import mil.army.usace.hec.cwms.radar.client.controllers.TimeSeriesCategoryController;
import mil.army.usace.hec.cwms.radar.client.controllers.TimeSeriesCategoryEndpointInput;
import mil.army.usace.hec.cwms.radar.client.controllers.TimeSeriesGroupController;
import mil.army.usace.hec.cwms.radar.client.controllers.TimeSeriesGroupEndpointInput;
import mil.army.usace.hec.cwms.radar.client.model.TimeSeriesGroup;

/**
 *
 * Implementation of the {@link hec.db.cwms.CwmsTimeSeriesGroupDao} interface using
 * the CWMS V2 Radar API;
 *
 */
public final class CwmsTimeSeriesGroupRadarDao extends CwmsDaoImpl implements CwmsTimeSeriesGroupDao {

    /**
     * One controller of each kind serves every call. Connection details are passed per request
     * from the data access key, not stored here.
     */
    private final TimeSeriesCategoryController _timeSeriesCategoryController = new TimeSeriesCategoryController();
    private final TimeSeriesGroupController _timeSeriesGroupController = new TimeSeriesGroupController();

    /**
     * Creating a new {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory} is not supported
     * by the CWMS Radar Client.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param catRef     The {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef} for this category.
     * @param categoryDesc   The description of the category.
     * @throws hec.db.DbIoException
     */
    @Override
    public void newCategory(DataAccessKey dataAccessKey, TimeSeriesCategoryRef catRef, String categoryDesc) throws DbIoException {
        // Write operations throw immediately without contacting the server. Callers must treat
        // this DAO as read-only.
        throw new UnsupportedRequestException("newCategory is not yet supported by CWMS Radar Client");
    }

    /**
     * Creating a new {@link hec.data.tx.TimeSeriesGroup TimeSeriesGroup} is not supported
     * by the CWMS Radar Client.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param groupRef       The {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} for this group.
     * @param description     The description of the group.
     * @param sharedTsAliasId The shared time series alias id of the
     *                        {@link hec.data.tx.TimeSeriesGroup TimeSeriesGroup}, may be null.
     * @param sharedRefTsId  The shared reference time series id of the group, may be null.
     * @throws hec.db.DbIoException
     */
    @Override
    public void newGroup(DataAccessKey dataAccessKey, TimeSeriesGroupRef groupRef, String description, String sharedTsAliasId, String sharedRefTsId) throws DbIoException {
        throw new UnsupportedRequestException("newGroup is not yet supported by CWMS Radar Client");
    }

    /**
     * Assigning a time series to a
     * {@link hec.data.tx.TimeSeriesGroup TimeSeriesGroup} is not supported by the CWMS Radar Client.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param groupRef       The {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} for this group.
     * @param timeSeriesId       The time series ID
     * @param timeSeriesAttribute       The time series Attribute (null means use Location attribute)
     * @param timeSeriesAliasId The alias ID
     * @param timeSeriesRefId The reference ID
     * @throws hec.db.DbIoException
     */
    @Override
    public void assignToGroup(DataAccessKey dataAccessKey, TimeSeriesGroupRef groupRef, String timeSeriesId, Integer timeSeriesAttribute, String timeSeriesAliasId, String timeSeriesRefId) throws DbIoException {
        throw new UnsupportedRequestException("assignToGroup is not yet supported by CWMS Radar Client");
    }

    /**
     * Deleting a {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory} is not supported
     * by the CWMS Radar Client.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param catRef The {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef} for this category.
     * @throws hec.db.DbIoException
     */
    @Override
    public void deleteCategory(DataAccessKey dataAccessKey, TimeSeriesCategoryRef catRef) throws DbIoException {
        throw new UnsupportedRequestException("deleteCategory is not yet supported by CWMS Radar Client");
    }

    /**
     * Deleting a {@link hec.data.tx.TimeSeriesGroup TimeSeriesGroup} is not supported
     * by the CWMS Radar Client.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param groupRef The {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} for this group.
     * @throws hec.db.DbIoException
     */
    @Override
    public void deleteGroup(DataAccessKey dataAccessKey, TimeSeriesGroupRef groupRef) throws DbIoException {
        throw new UnsupportedRequestException("deleteGroup is not yet supported by CWMS Radar Client");
    }

    /**
     * Retrieves a collection of {@link hec.data.tx.TimeSeriesCategoryRef
     * TimeSeriesCategoryRef} objects based on the specified database office id.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param officeId       The database office id, may be null.
     * @return A collection of {@link hec.data.tx.TimeSeriesCategoryRef
     * TimeSeriesCategoryRef} objects.
     * @throws hec.db.DbIoException
     */
    @Override
    public Collection<TimeSeriesCategoryRef> retrieveCategoryRefs(DataAccessKey dataAccessKey, String officeId) throws DbIoException {
        try {
            TimeSeriesCategoryEndpointInput timeSeriesCategoryEndpointInput =
                    new TimeSeriesCategoryEndpointInput()
                            .officeId(officeId);
            // With a null officeId the request carries no office, and categories are returned as
            // the server lists them.
            return _timeSeriesCategoryController.retrieveTimeSeriesCategories(
                    getApiConnectionInfo(dataAccessKey),
                    timeSeriesCategoryEndpointInput)
                    .stream()
                    .map(this::mapToCategoryRef)
                    .collect(Collectors.toList());

        } catch (IOException e) {
            // IOException is checked and not declared by the interface, so client failures reach
            // callers only through wrapIOException.
            throw wrapIOException(e);
        }
    }

    /**
     * Retrieves a {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef}
     * based on the specified {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory}.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param catRef     The {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef} to use for retrieval.
     * @return The {@link hec.data.tx.TimeSeriesCategoryRef
     * TimeSeriesCategoryRef} for this category.
     * @throws hec.db.DbIoException
     */
    @Override
    public TimeSeriesCategoryRef retrieveCategoryRef(DataAccessKey dataAccessKey, TimeSeriesCategoryRef catRef) throws DbIoException {
        // The returned ref is built from the server's category, so its id and office reflect what
        // the server sent, not what was passed in.
        return retrieveCategoryFromRef(dataAccessKey, catRef).getCategoryRef();
    }

    /**
     * Retrieves a {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory}
     * based on the specified {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef}.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param catRef     The {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef} for this category.
     * @return The {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory}.
     * @throws hec.db.DbIoException
     */
    @Override
    public TimeSeriesCategory retrieveCategory(DataAccessKey dataAccessKey, TimeSeriesCategoryRef catRef) throws DbIoException {
        // Two requests per call: one for the category, then one for the full group list of its
        // office, filtered to this category.
        TimeSeriesCategory retval = retrieveCategoryFromRef(dataAccessKey, catRef);
        Collection<TimeSeriesGroupRef> groups = retrieveGroupRefs(dataAccessKey, catRef);
        retval.setGroups(groups);
        return retval;
    }

    /**
     * Fetches only the category's own fields (office, id, description). Callers that need the
     * group list must attach it separately, as retrieveCategory does.
     */
    private TimeSeriesCategory retrieveCategoryFromRef(DataAccessKey dataAccessKey, TimeSeriesCategoryRef catRef) throws DbIoException {
        try {
            TimeSeriesCategoryEndpointInput timeSeriesCategoryEndpointInput =
                    new TimeSeriesCategoryEndpointInput(catRef.getId())
                            .officeId(catRef.getOfficeId());
            var timeSeriesCategory =
                    _timeSeriesCategoryController
                            .retrieveTimeSeriesCategory(
                                    getApiConnectionInfo(dataAccessKey),
                                    timeSeriesCategoryEndpointInput);
            return mapToCategory(timeSeriesCategory);
        } catch (IOException e) {
            throw wrapIOException(e);
        }
    }

    /**
     * Retrieves a collection of {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef}
     * objects based on the specified {@link hec.data.tx.TimeSeriesCategoryRef
     * TimeSeriesCategoryRef}.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param catRef     The {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef}
     *                   to use for retrieving group refs, may be null.
     * @return A collection of {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef}
     * objects.
     * @throws hec.db.DbIoException
     */
    @Override
    public Collection<TimeSeriesGroupRef> retrieveGroupRefs(DataAccessKey dataAccessKey, TimeSeriesCategoryRef catRef) throws DbIoException {

        try {
            TimeSeriesGroupEndpointInput timeSeriesGroupEndpointInput
                    = new TimeSeriesGroupEndpointInput();
            // The office is set only when a category is given. A null catRef therefore leaves the
            // request without an office restriction.
            if (catRef != null) {
                timeSeriesGroupEndpointInput.officeId(catRef.getOfficeId());
            }
            return _timeSeriesGroupController
                    .retrieveTimeSeriesGroups(getApiConnectionInfo(dataAccessKey), timeSeriesGroupEndpointInput)
                    .stream()
                    .filter(g -> catRef == null || g.getTimeSeriesCategory().getId().equalsIgnoreCase(catRef.getId()))
                    .map(this::mapToGroupRef)
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw wrapIOException(e);
        }
    }

    /**
     * Retrieves a {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} based
     * on the specified {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef}.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param groupRef     The {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} to use for retrieval.
     * @return The {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} for this group.
     * @throws hec.db.DbIoException
     */
    @Override
    public TimeSeriesGroupRef retrieveGroupRef(DataAccessKey dataAccessKey, TimeSeriesGroupRef groupRef) throws DbIoException {
        try {
            // Addressed by category id, group id and office, like retrieveGroup, but the category
            // id is read directly from the ref.
            TimeSeriesGroupEndpointInput timeSeriesGroupEndpointInput =
                    new TimeSeriesGroupEndpointInput(groupRef.getCategoryId(), groupRef.getId())
                            .officeId(groupRef.getDbOfficeId());

            TimeSeriesGroup timeSeriesGroup = _timeSeriesGroupController
                    .retrieveTimeSeriesGroup(
                            getApiConnectionInfo(dataAccessKey),
                            timeSeriesGroupEndpointInput);
            return mapToGroupRef(timeSeriesGroup);
        } catch (IOException e) {
            throw wrapIOException(e);
        }
    }

    /**
     * Retrieves the {@link hec.data.tx.TimeSeriesGroup TimeSeriesGroup}
     * based on the specified {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef}.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param groupRef     The {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} to use for retrieval.
     * @return The {@link hec.data.tx.TimeSeriesGroup TimeSeriesGroup}
     * for this group.
     * @throws hec.db.DbIoException
     */
    @Override
    public hec.data.tx.TimeSeriesGroup retrieveGroup(DataAccessKey dataAccessKey, TimeSeriesGroupRef groupRef) throws DbIoException {
        try {
            // The single-group endpoint is addressed by category id, group id and office. The ref
            // must carry a non-null category ref.
            TimeSeriesGroupEndpointInput timeSeriesGroupEndpointInput =
                    new TimeSeriesGroupEndpointInput(groupRef.getCategoryRef().getId(), groupRef.getId())
                            .officeId(groupRef.getDbOfficeId());

            TimeSeriesGroup timeSeriesGroup = _timeSeriesGroupController
                    .retrieveTimeSeriesGroup(
                            getApiConnectionInfo(dataAccessKey),
                            timeSeriesGroupEndpointInput);
            return mapToGroup(timeSeriesGroup);
        } catch (IOException e) {
            throw wrapIOException(e);
        }
    }

    /**
     * Retrieves a {@link java.util.NavigableSet NavigableSet} of {@link hec.data.tx.AssignedTimeSeries
     * AssignedtimeSeries} objects based on the specified
     * {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef}. The set is sorted
     * by the {@link hec.data.tx.TimeSeriesGroup.AttributeComparator AttributeComparator}.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param groupRef     The {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} to retrieve from.
     * @return The {@link java.util.NavigableSet NavigableSet} of
     * {@link hec.data.tx.AssignedTimeSeries AssignedtimeSeries} objects.
     * @throws hec.db.DbIoException
     */
    @Override
    public NavigableSet<AssignedTimeSeries> retrieveAssignedTimeSeries(DataAccessKey dataAccessKey, TimeSeriesGroupRef groupRef) throws DbIoException {
        hec.data.tx.TimeSeriesGroup timeSeriesGroup = retrieveGroup(dataAccessKey, groupRef);
        // Entries that AttributeComparator ranks equal collapse to one. The result can be smaller
        // than the group's assigned list.
        NavigableSet<AssignedTimeSeries> retval = new TreeSet<>(new hec.data.tx.TimeSeriesGroup.AttributeComparator());
        retval.addAll(timeSeriesGroup.getAssignedTimeSeries());
        return retval;
    }

    /**
     * Removing time series from a
     * {@link hec.data.tx.TimeSeriesGroup TimeSeriesGroup} is not supported by the CWMS Radar Client.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param groupRef     The {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} to retrieve from.
     * @param tsIds          The collection of {@link java.lang.String String} time series
     *                       ids to remove from the
     *                       {@link hec.data.tx.TimeSeriesGroup TimeSeriesGroup}.
     * @throws hec.db.DbIoException
     */
    @Override
    public void removeFromGroup(DataAccessKey dataAccessKey, TimeSeriesGroupRef groupRef, Collection<String> tsIds) throws DbIoException {
        throw new UnsupportedRequestException("removeFromGroup is not yet supported by CWMS Radar Client");
    }

    /**
     * Retrieves a collection of {@link hec.data.tx.TimeSeriesCategory
     * TimeSeriesCategory} objects based on the specified collection of
     * {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef} objects.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param refs           The collection of {@link hec.data.tx.TimeSeriesCategoryRef
     *                       TimeSeriesCategoryRef} objects to retrieve.
     * @return A collection of {@link hec.data.tx.TimeSeriesCategory
     * TimeSeriesCategory} objects.
     * @throws hec.db.DbIoException
     */
    @Override
    public Collection<TimeSeriesCategory> retrieveCategories(DataAccessKey dataAccessKey, Collection<TimeSeriesCategoryRef> refs) throws DbIoException {

        // Duplicate refs, or refs resolving to equal categories, yield one entry, and input order
        // is not kept. Each ref costs two requests via retrieveCategory.
        Set<TimeSeriesCategory> retval = new HashSet<>();
        for (TimeSeriesCategoryRef ref : refs) {
            retval.add(retrieveCategory(dataAccessKey, ref));
        }
        return retval;
    }

    /**
     * Retrieves a collection of {@link hec.data.tx.TimeSeriesGroup
     * TimeSeriesGroup} objects based on the specified
     * {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory}.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param catRef     The {@link hec.data.tx.TimeSeriesCategoryRef TimeSeriesCategoryRef}
     *                   to use for retrieving groups, may be null.
     * @return A collection of {@link hec.data.tx.TimeSeriesGroup
     * TimeSeriesGroup} objects.
     * @throws hec.db.DbIoException
     */
    @Override
    public Collection<hec.data.tx.TimeSeriesGroup> retrieveGroups(DataAccessKey dataAccessKey, TimeSeriesCategoryRef catRef) throws DbIoException {
        try {
            TimeSeriesGroupEndpointInput timeSeriesGroupEndpointInput
                    = new TimeSeriesGroupEndpointInput();
            if (catRef != null) {
                timeSeriesGroupEndpointInput.officeId(catRef.getOfficeId());
            }
            return _timeSeriesGroupController
                    .retrieveTimeSeriesGroups(getApiConnectionInfo(dataAccessKey), timeSeriesGroupEndpointInput)
                    .stream()
                    .filter(g -> catRef == null || g.getTimeSeriesCategory().getId().equalsIgnoreCase(catRef.getId()))
                    .map(this::mapToGroup)
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw wrapIOException(e);
        }
    }

    /**
     * Retrieves a collection of {@link hec.data.tx.TimeSeriesGroup
     * TimeSeriesGroup} objects based on the specified collection of
     * {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} objects.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param refs           The collection of
     *                       {@link hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} objects
     *                       to use for retrieving groups.
     * @return A collection of {@link hec.data.tx.TimeSeriesGroup
     * TimeSeriesGroup} objects.
     * @throws hec.db.DbIoException
     */
    @Override
    public Collection<hec.data.tx.TimeSeriesGroup> retrieveGroups(DataAccessKey dataAccessKey, Collection<TimeSeriesGroupRef> refs) throws DbIoException {
        // Results are deduplicated by group equality, and input order is lost. Each ref is one
        // request.
        Set<hec.data.tx.TimeSeriesGroup> retval = new HashSet<>();
        for (TimeSeriesGroupRef ref : refs) {
            retval.add(retrieveGroup(dataAccessKey, ref));
        }
        return retval;
    }

    /**
     * Storing a {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory} is not supported
     * by the CWMS Radar Client.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @param cat The {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory}
     *            to store.
     * @param failIfExists Whether storing should fail if the category already exists.
     * @throws hec.db.DbIoException
     */
    @Override
    public void storeCategory(DataAccessKey dataAccessKey, TimeSeriesCategory cat, boolean failIfExists) throws DbIoException {
        throw new UnsupportedRequestException("storeCategory is not yet supported by CWMS Radar Client");
    }

    /**
     * Retrieves all assigned time series.
     *
     * @param dataAccessKey The current {@link hec.db.cwms.DataAccessKey DataAccessKey} to use for database access.
     * @return for each {@link
     * hec.data.tx.TimeSeriesGroupRef TimeSeriesGroupRef} (grouped by
     * {@link hec.data.tx.TimeSeriesCategory TimeSeriesCategory} key) the
     * time series assigned to that group.
     * @throws hec.db.DbIoException
     */
    @Override
    public Map<String, Map<String, List<AssignedTimeSeries>>> retrieveAssignedTimeSeries(DataAccessKey dataAccessKey) throws DbIoException {
        Map<String, Map<String, List<AssignedTimeSeries>>> retval = new HashMap<>();

        Collection<TimeSeriesCategoryRef> timeSeriesCategoryRefs
                = retrieveCategoryRefs(dataAccessKey, null);
        for (TimeSeriesCategoryRef categoryRef : timeSeriesCategoryRefs) {
            // Outer keys are bare category ids. Refs from different offices that share an id land
            // in one inner map, and a later group with the same id replaces the earlier list.
            Map<String, List<AssignedTimeSeries>> retvalGroups = retval.computeIfAbsent(categoryRef.getId(), k -> new HashMap<>());
            // One full group-list request per category. Total cost grows with the number of
            // categories, not with the number of groups.
            Collection<hec.data.tx.TimeSeriesGroup> timeSeriesGroups = retrieveGroups(dataAccessKey, categoryRef);
            for (hec.data.tx.TimeSeriesGroup group : timeSeriesGroups) {
                // Each group's list comes from getAssignedTimeSeriesSorted, so inner lists are
                // already ordered.
                retvalGroups.put(group.getId(), group.getAssignedTimeSeriesSorted());
            }
        }

        return retval;
    }

    /**
     * Unsupported, like every other write in this DAO. It throws before any request is made.
     */
    @Override
    public void storeGroup(DataAccessKey dataAccessKey, TimeSeriesGroupRef groupRef, String description, String sharedTsAliasId, String sharedRefTsId, boolean failIfExists) throws DbIoException {
        throw new UnsupportedRequestException("storeGroup is not yet supported by CWMS Radar Client");
    }

    /**
     * Unsupported; it throws before any request is made, whatever the map contains.
     */
    @Override
    public void storeAssignedTimeSeries(DataAccessKey dataAccessKey, Map<TimeSeriesGroupRef, List<AssignedTimeSeries>> groups) throws DbIoException {
        throw new UnsupportedRequestException("storeAssignedTimeSeries is not yet supported by CWMS Radar Client");
    }

    /**
     * Argument order is office then id, matching TimeSeriesCategoryRef's constructor.
     */
    private TimeSeriesCategoryRef mapToCategoryRef(mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCategory c) {
        return new TimeSeriesCategoryRef(c.getOfficeId(), c.getId());
    }

    private TimeSeriesCategory mapToCategory(mil.army.usace.hec.cwms.radar.client.model.TimeSeriesCategory timeSeriesCategory) {
        return new TimeSeriesCategory(timeSeriesCategory.getOfficeId(), timeSeriesCategory.getId(), timeSeriesCategory.getDescription());
    }

    /**
     * The category ref comes from the group's nested category, so its office is the category's
     * office, which may differ from the group's own office.
     */
    private TimeSeriesGroupRef mapToGroupRef(TimeSeriesGroup timeSeriesGroup) {
        return new TimeSeriesGroupRef(mapToCategoryRef(timeSeriesGroup.getTimeSeriesCategory()), timeSeriesGroup.getOfficeId(), timeSeriesGroup.getId());
    }

    /**
     * The ref, description, shared alias id, shared reference id and assigned time series are
     * carried over from the client model.
     */
    private hec.data.tx.TimeSeriesGroup mapToGroup(TimeSeriesGroup timeSeriesGroup) {
        hec.data.tx.TimeSeriesGroup retval = new hec.data.tx.TimeSeriesGroup(
                mapToGroupRef(timeSeriesGroup),
                timeSeriesGroup.getDescription(),
                timeSeriesGroup.getSharedAliasId(),
                timeSeriesGroup.getSharedRefTsId());
        if (timeSeriesGroup.getAssignedTimeSeries() != null) {
            timeSeriesGroup.getAssignedTimeSeries().stream()
                    .map(a -> new AssignedTimeSeries(a.getTimeseriesId(), toDouble(a.getAttribute()), a.getAliasId(), a.getRefTsId()))
                    .forEach(retval::addAssignedTimeSeries);
        }
        return retval;
    }

}
