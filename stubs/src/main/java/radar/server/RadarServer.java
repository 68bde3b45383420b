// Stand-in RADAR server for runs and tests: answers the client stand-in's GET requests from a JSON data file.
package radar.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public final class RadarServer {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final int DEFAULT_PAGE_SIZE = 500;
	/** Location catalog entry fields, each "entry=location" field, or one name where both are the same. */
	private static final String[] CATALOG_FIELDS = ("office=officeId name state=stateInitial county=countyName"
			+ " timeZone=timezoneName type=locationType latitude longitude horizontalDatum elevation unit=elevationUnits"
			+ " verticalDatum publicName longName description active kind=locationKind mapLabel publishedLatitude"
			+ " publishedLongitude boundingOffice=boundingOfficeId nation nearestCity").split(" ");

	private final JsonNode _data;

	private RadarServer(JsonNode data) {
		_data = data;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("Usage: RadarServer DATA_FILE PORT");
			System.exit(2);
		}
		HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
		System.out.println("RADAR stand-in server on http://localhost:" + server.getAddress().getPort() + "/ serving "
				+ args[0]);
	}

	/** Starts serving the data file on 127.0.0.1; port 0 takes a free port. */
	public static HttpServer start(Path dataFile, int port) throws IOException {
		RadarServer radar = new RadarServer(MAPPER.readTree(dataFile.toFile()));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", radar::handle);
		server.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "radar-stand-in");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		JsonNode body;
		try {
			// Only GET is answered here, and any other method gets 405, whereas the real RADAR
			// service also takes requests that store data, such as a POST of time series values.
			if (!"GET".equals(exchange.getRequestMethod())) {
				throw new Failure(405, "Only GET is served");
			}
			List<String> path = Arrays.stream(exchange.getRequestURI().getRawPath().split("/"))
					.filter(s -> !s.isEmpty())
					.map(RadarServer::decode)
					.collect(Collectors.toList());
			body = route(path, parameters(exchange.getRequestURI().getRawQuery()));
		} catch (Failure e) {
			status = e._status;
			body = MAPPER.createObjectNode().put("message", e.getMessage());
		} catch (RuntimeException e) {
			status = 500;
			body = MAPPER.createObjectNode().put("message", e.toString());
		}
		byte[] bytes = MAPPER.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JsonNode route(List<String> path, Map<String, String> query) {
		String office = query.get("office");
		String head = String.join("/", path.subList(0, Math.min(path.size(), 2)));
		String id = path.size() == 3 ? path.get(2) : null;
		if (path.size() > 3 || (id != null && !head.endsWith("/group") && !head.endsWith("/category"))) {
			throw new Failure(404, "No such path");
		}
		if (path.size() == 2 && path.get(0).equals("locations")) {
			return one(select("locations", office, "name", path.get(1)), "location " + path.get(1));
		}
		switch (head) {
			case "catalog/TIMESERIES":
				return timeSeriesCatalog(query);
			case "catalog/LOCATIONS":
				return locationCatalog(query);
			case "timeseries":
				return timeSeries(query);
			case "location/category":
				return records("locationCategories", office, id, null);
			case "timeseries/category":
				return records("timeSeriesCategories", office, id, null);
			case "location/group":
				return records("locationGroups", office, id, query.get("category-id"));
			case "timeseries/group":
				return records("timeSeriesGroups", office, id, query.get("category-id"));
			default:
				throw new Failure(404, "No such path");
		}
	}

	/**
	 * One category or group by id, or the list of them for the office; groups filtered by category id if one is given.
	 */
	private JsonNode records(String table, String office, String id, String categoryId) {
		List<JsonNode> found = select(table, office, "id", id).stream()
				.filter(r -> categoryId == null || categoryId.equalsIgnoreCase(r.path("categoryId").asText()))
				.map(r -> table.endsWith("Groups") ? group(r, table.startsWith("location")) : r)
				.collect(Collectors.toList());
		if (found.isEmpty()) {
			throw new Failure(404, id == null ? "Nothing in " + table + " for the office asked" : "No " + id);
		}
		return id == null ? MAPPER.createArrayNode().addAll(found) : found.get(0);
	}

	/** A group as the client reads it: with its category object, and its office on every assigned entry. */
	private JsonNode group(JsonNode stored, boolean location) {
		ObjectNode retval = stored.deepCopy();
		String office = stored.path("officeId").asText();
		String categoryId = stored.path("categoryId").asText();
		retval.remove("categoryId");
		List<JsonNode> categories = select(location ? "locationCategories" : "timeSeriesCategories", null, "id",
				categoryId);
		JsonNode category = categories.stream()
				.filter(c -> c.path("officeId").asText().equalsIgnoreCase(office))
				.findFirst()
				.orElse(categories.isEmpty() ? null : categories.get(0));
		retval.set(location ? "locationCategory" : "timeSeriesCategory", category);
		String assignedField = location ? "assignedLocations" : "assignedTimeSeries";
		ArrayNode assigned = retval.putArray(assignedField);
		for (JsonNode entry : stored.path(assignedField)) {
			ObjectNode copy = entry.deepCopy();
			assigned.add(copy.put("officeId", office));
		}
		return retval;
	}

	private JsonNode locationCatalog(Map<String, String> query) {
		Set<String> kept = locationsInGroups(query);
		List<JsonNode> entries = select("locations", query.get("office"), "name", null).stream()
				.filter(l -> kept == null || kept.contains(key(l.path("officeId").asText(), l.path("name").asText())))
				.map(RadarServer::locationEntry)
				.collect(Collectors.toList());
		return page(entries, query, MAPPER.createObjectNode(), "entries");
	}

	private static JsonNode locationEntry(JsonNode l) {
		ObjectNode e = MAPPER.createObjectNode();
		for (String field : CATALOG_FIELDS) {
			String[] names = field.split("=");
			e.set(names[0], l.get(names[names.length - 1]));
		}
		return e;
	}

	private JsonNode timeSeriesCatalog(Map<String, String> query) {
		String office = query.get("office");
		Predicate<String> like = like(query.get("like"));
		Set<String> kept = locationsInGroups(query);
		List<JsonNode> entries = new ArrayList<>();
		for (JsonNode ts : select("timeSeries", office, "name", null)) {
			String tsOffice = ts.path("officeId").asText();
			String name = ts.path("name").asText();
			String location = name.split("\\.")[0];
			if (like.test(name) && (kept == null || kept.contains(key(tsOffice, location)))) {
				List<JsonNode> locations = select("locations", tsOffice, "name", location);
				ObjectNode entry = MAPPER.createObjectNode().put("office", tsOffice).put("timeSeriesId", name);
				entry.set("locationTimeZone", locations.isEmpty() ? null : locations.get(0).get("timezoneName"));
				entry.put("intervalOffsetMinutes", ts.path("intervalOffsetMinutes").asInt(Integer.MIN_VALUE));
				entry.set("extents", ts.path("extents").isArray() ? ts.get("extents") : MAPPER.createArrayNode());
				entries.add(entry);
			}
		}
		return page(entries, query, MAPPER.createObjectNode(), "entries");
	}

	/**
	 * "OFFICE/LOCATION" of every location assigned to a group that matches the location-category-like and
	 * location-group-like filters, or null when neither filter is given.
	 */
	private Set<String> locationsInGroups(Map<String, String> query) {
		String categoryLike = query.get("location-category-like");
		String groupLike = query.get("location-group-like");
		if (categoryLike == null && groupLike == null) {
			return null;
		}
		Predicate<String> category = like(categoryLike);
		Predicate<String> group = like(groupLike);
		Set<String> retval = new HashSet<>();
		for (JsonNode g : select("locationGroups", null, "id", null)) {
			if (category.test(g.path("categoryId").asText()) && group.test(g.path("id").asText())) {
				for (JsonNode assigned : g.path("assignedLocations")) {
					retval.add(key(g.path("officeId").asText(), assigned.path("locationId").asText()));
				}
			}
		}
		return retval;
	}

	private JsonNode timeSeries(Map<String, String> query) {
		String name = query.get("name");
		if (name == null) {
			throw new Failure(400, "The name parameter is required");
		}
		ObjectNode retval = (ObjectNode) one(select("timeSeries", query.get("office"), "name", name),
				"time series " + name).deepCopy();
		// An absent begin or end leaves that side of the time window open here, so every stored
		// value can come back, whereas the real RADAR service takes an absent end as the current
		// time and an absent begin as 24 hours before the end.
		long begin = parse(query, "begin", Long.MIN_VALUE, t -> Instant.parse(t).toEpochMilli());
		long end = parse(query, "end", Long.MAX_VALUE, t -> Instant.parse(t).toEpochMilli());
		List<JsonNode> values = StreamSupport.stream(retval.path("values").spliterator(), false)
				.filter(v -> v.path(0).asLong() >= begin && v.path(0).asLong() <= end)
				.collect(Collectors.toList());
		retval.remove(Arrays.asList("extents", "intervalOffsetMinutes", "values"));
		return page(values, query, retval, "values");
	}

	/** Puts one page of the items into the field of the answer, with the cursor of the next page (null on the last). */
	private static JsonNode page(List<JsonNode> items, Map<String, String> query, ObjectNode answer, String field) {
		int size = parse(query, "page-size", DEFAULT_PAGE_SIZE, Integer::parseInt);
		int offset = parse(query, "page", 0, c -> Integer.parseInt(new String(Base64.getUrlDecoder().decode(c), UTF_8)));
		if (size < 1 || offset < 0) {
			throw new Failure(400, "Bad page or page-size");
		}
		int last = Math.min(items.size(), offset + size);
		answer.putArray(field).addAll(items.subList(Math.min(offset, last), last));
		answer.put("nextPage", last < items.size()
				? Base64.getUrlEncoder().withoutPadding().encodeToString(Integer.toString(last).getBytes(UTF_8))
				: null);
		return answer;
	}

	/** The table's records of the office whose field equals the value, ignoring case; null matches all. */
	private List<JsonNode> select(String table, String office, String field, String value) {
		return StreamSupport.stream(_data.path(table).spliterator(), false)
				.filter(n -> office == null || office.equalsIgnoreCase(n.path("officeId").asText()))
				.filter(n -> value == null || value.equalsIgnoreCase(n.path(field).asText()))
				.collect(Collectors.toList());
	}

	private static JsonNode one(List<JsonNode> found, String what) {
		if (found.isEmpty()) {
			throw new Failure(404, "No " + what);
		}
		return found.get(0);
	}

	/** A case-insensitive regular expression that must match the whole text; no expression matches everything. */
	private static Predicate<String> like(String regex) {
		if (regex == null) {
			return text -> true;
		}
		try {
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			return text -> pattern.matcher(text).matches();
		} catch (PatternSyntaxException e) {
			throw new Failure(400, "Bad regular expression: " + regex);
		}
	}

	/** The parameter read by the parser, or the default when it is absent; one that does not parse is a bad request. */
	private static <T> T parse(Map<String, String> query, String name, T absent, Function<String, T> parser) {
		String text = query.get(name);
		try {
			return text == null ? absent : parser.apply(text);
		} catch (RuntimeException e) {
			throw new Failure(400, "Bad " + name + ": " + text);
		}
	}

	private static String key(String office, String location) {
		return (office + "/" + location).toUpperCase();
	}

	/** The query parameters; empty values count as absent. */
	private static Map<String, String> parameters(String rawQuery) {
		Map<String, String> retval = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
				if (!value.isEmpty()) {
					retval.put(decode(equals < 0 ? pair : pair.substring(0, equals)), value);
				}
			}
		}
		return retval;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, UTF_8);
		} catch (IllegalArgumentException e) {
			throw new Failure(400, "Bad URL encoding: " + text);
		}
	}

	/** Ends a request with an HTTP error status and a short JSON message. */
	private static final class Failure extends RuntimeException {

		private static final long serialVersionUID = 1L;
		private final int _status;

		Failure(int status, String message) {
			super(message);
			_status = status;
		}
	}
}
