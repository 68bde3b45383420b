// Stand-in for the maker's RADAR client library: the controllers' GET request and JSON reading.
package mil.army.usace.hec.cwms.radar.client.controllers;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mil.army.usace.hec.cwms.http.client.ApiConnectionInfo;
import mil.army.usace.hec.cwms.http.client.NoDataFoundException;

final class RadarHttp {

	private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.registerModule(new JavaTimeModule())
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

	private RadarHttp() {
	}

	/** Query parameters from alternating names and values; a null value is left out of the request. */
	static Map<String, Object> query(Object... namesAndValues) {
		Map<String, Object> retval = new LinkedHashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] != null) {
				retval.put(namesAndValues[i].toString(), namesAndValues[i + 1]);
			}
		}
		return retval;
	}

	static String segment(String id) throws IOException {
		if (id == null) {
			throw new IOException("No id given for the request");
		}
		return encode(id).replace("+", "%20");
	}

	static <T> T get(ApiConnectionInfo info, String path, Map<String, Object> query, Class<T> type) throws IOException {
		return get(info, path, query, MAPPER.constructType(type));
	}

	static <T> List<T> getList(ApiConnectionInfo info, String path, Map<String, Object> query, Class<T> type)
			throws IOException {
		return get(info, path, query, MAPPER.getTypeFactory().constructCollectionType(ArrayList.class, type));
	}

	private static <T> T get(ApiConnectionInfo info, String path, Map<String, Object> query, JavaType type)
			throws IOException {
		String root = info.getApiRoot();
		StringBuilder url = new StringBuilder(root.endsWith("/") ? root : root + "/").append(path);
		char separator = '?';
		for (Map.Entry<String, Object> parameter : query.entrySet()) {
			url.append(separator).append(encode(parameter.getKey())).append('=')
					.append(encode(parameter.getValue().toString()));
			separator = '&';
		}
		HttpResponse<String> response;
		try {
			HttpRequest request = HttpRequest.newBuilder(URI.create(url.toString())).GET().build();
			response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
		} catch (IllegalArgumentException | IOException e) {
			throw new IOException("Cannot request " + url + ": " + e, e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted while requesting " + url, e);
		}
		if (response.statusCode() == 404) {
			throw new NoDataFoundException("No data found at " + url + ": " + response.body());
		}
		if (response.statusCode() != 200) {
			throw new IOException("HTTP " + response.statusCode() + " from " + url + ": " + response.body());
		}
		return MAPPER.readValue(response.body(), type);
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
