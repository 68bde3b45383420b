// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.http.client;

public final class ApiConnectionInfo {

	private final String _apiRoot;

	ApiConnectionInfo(String apiRoot) {
		_apiRoot = apiRoot;
	}

	public String getApiRoot() {
		return _apiRoot;
	}
}
