// Stand-in for the transit and weather servers the app calls (backend.example, stops-service.example,
// routes-api.example, api.openweathermap.org), which can't be had here. stubs/hosts points those names
// at 127.0.0.1, where this server listens on port 80. Every answer is computed from
// stubs/transit-data.json, the query and the clock, in the shapes the app's request classes parse.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransitServer {
    private static final int DAY = 24 * 3600;
    private static HttpServer server;
    private final JSONObject data;

    private TransitServer(JSONObject data) {
        this.data = data;
    }

    /** Starts the server once per JVM; a server already bound to port 80 is taken as running. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/transit-data.json")), StandardCharsets.UTF_8));
        TransitServer handler = new TransitServer(data);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", handler::handle);
        server.start();
    }

    /** Stops the server, so that requests fail as with an unreachable backend. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object body;
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (host.equals("api.openweathermap.org") && path.equals("/data/2.5/weather")) {
                // The city is matched by the exact q value among the weather keys of the data
                // file, and all other query keys, such as appid or units, are ignored. The public
                // weather service answers 401 without a valid appid and converts temperature and
                // wind speed when units is metric or imperial, while this answer always carries
                // the stored kelvin and wind values.
                JSONObject city = data.getJSONObject("weather").optJSONObject(query.getOrDefault("q", ""));
                if (city == null) {
                    code = 404;
                    body = new JSONObject().put("cod", "404").put("message", "city not found");
                } else {
                    body = weather(city);
                }
            } else {
                List<JSONObject> records = records(host, path, query);
                if (records == null) {
                    code = 404;
                    body = new JSONObject().put("message", "not found");
                } else {
                    body = recordSet(records, path.endsWith("Tracker.json") || path.endsWith("BusStopRoutes.json"));
                }
            }
        } catch (Exception e) {
            code = 500;
            body = "{\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The records for one API path, or null for a path this server does not serve. */
    private List<JSONObject> records(String host, String path, Map<String, String> query) throws Exception {
        String routeId = query.getOrDefault("RouteID", "");
        if (host.equals("stops-service.example") && path.equals("/api/BusStopRoutes.json")) {
            return stopRoutes(query.getOrDefault("StopID", ""));
        }
        if (host.equals("routes-api.example") && path.equals("/api/ServiceUpdates.json")) {
            return list(data.getJSONArray("serviceUpdates"));
        }
        if (!host.equals("backend.example")) return null;
        switch (path) {
            case "/api/BusRoutes.json": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject route : list(data.getJSONArray("routes"))) {
                    out.add(copy(route, "RouteID", "RouteAlias", "RouteAliasLong", "RouteColor"));
                }
                return out;
            }
            case "/api/TrainStations.json":
                return list(data.getJSONArray("stations"));
            case "/api/BusRouteDirections.json": {
                List<JSONObject> out = new ArrayList<>();
                JSONObject route = route(routeId);
                if (route != null) {
                    for (String direction : names(route.getJSONObject("directions"))) {
                        out.add(new JSONObject().put("RouteID", routeId).put("Direction", direction));
                    }
                }
                return out;
            }
            case "/api/BusRouteStops.json": {
                List<JSONObject> out = new ArrayList<>();
                String direction = direction(route(routeId), query.getOrDefault("Dir", ""));
                if (direction != null) {
                    JSONArray stops = route(routeId).getJSONObject("directions").getJSONArray(direction);
                    for (int i = 0; i < stops.length(); i++) {
                        out.add(new JSONObject().put("Sequence", i + 1)
                                .put("StopID", stops.getString(i)).put("StopName", data.getJSONObject("stops").getString(stops.getString(i))));
                    }
                }
                return out;
            }
            case "/api/BusTracker.json":
                return busTracker(route(routeId), query.getOrDefault("Dir", ""), query.getOrDefault("StopID", ""));
            case "/api/TrainTracker.json":
                return trainTracker(query.getOrDefault("StationID", ""));
            default:
                return null;
        }
    }

    /** Every route and direction whose stops include the stop. */
    private List<JSONObject> stopRoutes(String stopId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject route : list(data.getJSONArray("routes"))) {
            JSONObject directions = route.getJSONObject("directions");
            for (String direction : names(directions)) {
                if (strings(directions.getJSONArray(direction)).contains(stopId)) {
                    out.add(new JSONObject().put("RouteID", route.getString("RouteID")).put("RouteName", route.getString("RouteAliasLong"))
                            .put("Direction", direction).put("StopID", stopId));
                }
            }
        }
        return out;
    }

    /** The next three buses at the stop: minutes and seconds away under an hour, hours and minutes beyond. */
    private List<JSONObject> busTracker(JSONObject route, String dir, String stopId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        String direction = direction(route, dir);
        if (direction == null) return out;
        int index = strings(route.getJSONObject("directions").getJSONArray(direction)).indexOf(stopId);
        if (index < 0) return out;
        int now = secondOfDay();
        List<int[]> next = departures(route, index * route.getInt("minutesBetweenStops") * 60, now);
        JSONObject record = new JSONObject().put("RouteID", route.getString("RouteID")).put("Direction", direction).put("StopID", stopId);
        for (int i = 0; i < 3; i++) {
            String time = "*****", bus = "*****";
            if (i < next.size()) {
                int wait = next.get(i)[0] - now;
                time = wait < 3600 ? String.format("%d:%02d min", wait / 60, wait % 60)
                        : String.format("%d:%02d hr", wait / 3600, wait % 3600 / 60);
                bus = route.getString("RouteID") + "-" + (100 + next.get(i)[1]);
            }
            record.put("Time" + (i + 1), time).put("Time" + (i + 1) + "_Bus_Name", bus);
        }
        out.add(record);
        return out;
    }

    /** One record for each line that stops at the station, with the next three trains each way as clock times. */
    private List<JSONObject> trainTracker(String stationId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        int now = secondOfDay();
        for (JSONObject line : list(data.getJSONArray("lines"))) {
            List<String> stations = strings(line.getJSONArray("stations"));
            int index = stations.indexOf(stationId);
            if (index < 0) continue;
            JSONObject record = new JSONObject().put("StationID", stationId).put("LineID", line.getString("LineID"));
            String[] prefixes = {"NB", "SB"};
            int[] offsets = {index, stations.size() - 1 - index};
            for (int d = 0; d < 2; d++) {
                List<int[]> next = departures(line, offsets[d] * line.getInt("minutesBetweenStations") * 60, now);
                for (int i = 0; i < 3; i++) {
                    String key = prefixes[d] + "_Time" + (i + 1);
                    if (i < next.size()) {
                        LocalTime at = LocalTime.ofSecondOfDay(Math.floorMod(next.get(i)[0], DAY));
                        record.put(key, String.format("%d:%02d %s", (at.getHour() + 11) % 12 + 1, at.getMinute(), at.getHour() < 12 ? "AM" : "PM"))
                                .put(key + "_Train", prefixes[d] + " " + (100 + next.get(i)[1])).put(key + "_LineID", line.getString("LineID"));
                    } else {
                        record.put(key, "*****").put(key + "_Train", "").put(key + "_LineID", "");
                    }
                }
            }
            out.add(record);
        }
        return out;
    }

    /**
     * The next three arrivals after now (seconds of today) of the trips that leave the first stop
     * every headway minutes from first to last, arriving offset seconds later; yesterday's late trips
     * and tomorrow's early ones included. Each entry is {arrival second, trip number}.
     */
    private static List<int[]> departures(JSONObject service, int offset, int now) throws Exception {
        List<int[]> out = new ArrayList<>();
        if (service.isNull("first")) return out;
        int first = LocalTime.parse(service.getString("first")).toSecondOfDay();
        int last = LocalTime.parse(service.getString("last")).toSecondOfDay();
        if (last < first) last += DAY;
        int headway = service.getInt("headway") * 60;
        for (int day = -DAY; day <= DAY && out.size() < 3; day += DAY) {
            for (int trip = 0; first + trip * headway <= last && out.size() < 3; trip++) {
                int arrival = day + first + trip * headway + offset;
                if (arrival >= now) out.add(new int[]{arrival, trip + 1});
            }
        }
        return out;
    }

    /**
     * Only main.temp, wind.speed, one weather description and cod are sent. The public service's
     * answer also carries fields such as coord, name, sys, main.humidity and weather[0].icon,
     * which this answer lacks.
     */
    private static JSONObject weather(JSONObject city) throws Exception {
        return new JSONObject()
                .put("main", new JSONObject().put("temp", city.getDouble("kelvin")))
                .put("wind", new JSONObject().put("speed", city.getDouble("windSpeed")))
                .put("weather", new JSONArray().put(new JSONObject().put("description", city.getString("description"))))
                .put("cod", 200);
    }

    /** {"RecordSet":{"Record":[…]}}; where the caller accepts one, a single record comes as an object. */
    private static JSONObject recordSet(List<JSONObject> records, boolean singleAsObject) throws Exception {
        Object record = singleAsObject && records.size() == 1 ? records.get(0) : new JSONArray(records);
        return new JSONObject().put("RecordSet", new JSONObject().put("Record", record));
    }

    private JSONObject route(String routeId) throws Exception {
        for (JSONObject route : list(data.getJSONArray("routes"))) {
            if (route.getString("RouteID").equals(routeId)) return route;
        }
        return null;
    }

    /** The route's direction matching dir without regard to case, or null. */
    private static String direction(JSONObject route, String dir) throws Exception {
        if (route == null) return null;
        for (String direction : names(route.getJSONObject("directions"))) {
            if (direction.equalsIgnoreCase(dir)) return direction;
        }
        return null;
    }

    private int secondOfDay() throws Exception {
        return ZonedDateTime.now(ZoneId.of(data.getString("timeZone"))).toLocalTime().toSecondOfDay();
    }

    private static JSONObject copy(JSONObject from, String... keys) throws Exception {
        JSONObject to = new JSONObject();
        for (String key : keys) to.put(key, from.get(key));
        return to;
    }

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static List<String> strings(JSONArray array) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getString(i));
        return out;
    }

    private static List<String> names(JSONObject object) {
        List<String> out = new ArrayList<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) out.add(keys.next());
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }
}
