// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.http.client;

import java.io.IOException;

/** HTTP 404: the server holds nothing for the request. */
public class NoDataFoundException extends IOException {

	private static final long serialVersionUID = 1L;

	public NoDataFoundException(String message) {
		super(message);
	}
}
