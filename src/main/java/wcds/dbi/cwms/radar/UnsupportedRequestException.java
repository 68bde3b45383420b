/*
 * A DbIoException subtype built from a cause, a message or both, so callers can catch it on its
 * own.
 */
package wcds.dbi.cwms.radar;

import hec.db.DbIoException;

public class UnsupportedRequestException extends DbIoException {

    public UnsupportedRequestException(Exception e){
        super(e);
    }

    public UnsupportedRequestException(String message){
        super(message);
    }

    public UnsupportedRequestException(String message, Throwable t){
        super(message, t);
    }
    
}
