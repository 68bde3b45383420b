/*
 * Holds one ApiConnectionInfo as a DataAccessKey that callers look up by type; close releases
 * nothing.
 */
package wcds.dbi.cwms.radar;

import hec.db.DbIoException;
import hec.db.cwms.DataAccessKey;

import java.util.Optional;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;

public final class RadarDataAccessKey implements DataAccessKey {

    private final ApiConnectionInfo _apiConnectionInfo;

    RadarDataAccessKey(ApiConnectionInfo apiConnectionInfo) {
        _apiConnectionInfo = apiConnectionInfo;
    }

    @Override
    public <T> Optional<T> get(Class<T> type) {
        // isAssignableFrom matches ApiConnectionInfo or any of its supertypes, so
        // get(Object.class) also returns it, while a null held value gives empty.
        if(type.isAssignableFrom(ApiConnectionInfo.class)){
            return Optional.ofNullable((T) _apiConnectionInfo);
        }

        return Optional.empty();
    }

    public void close() throws DbIoException {
        //no-op.  nothing to close
    }
}
