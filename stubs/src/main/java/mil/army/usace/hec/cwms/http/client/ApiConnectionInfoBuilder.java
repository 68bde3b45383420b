// Stand-in for the maker's RADAR client library: only the members this plug-in calls.
package mil.army.usace.hec.cwms.http.client;

public final class ApiConnectionInfoBuilder {

	private final String _apiRoot;

	public ApiConnectionInfoBuilder(String apiRoot) {
		_apiRoot = apiRoot;
	}

	public ApiConnectionInfo build() {
		return new ApiConnectionInfo(_apiRoot);
	}
}
