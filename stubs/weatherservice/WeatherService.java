/*
 * Serves one endpoint with HttpServer. Its handler splits the raw query on & and =, URL-decodes
 * each value, drops a pair with no name or no =, and keeps the last value when a name repeats. It
 * then passes cityId, start and days to forecast, which fills seven parallel JSON arrays with one
 * entry per day from a single hash of the city and the date. Any RuntimeException in that step,
 * such as a missing parameter, a bad date or days outside 1..15, becomes a 400 reply with status
 * 1.
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the weather service, which cannot be had here. A small HTTP server on loopback:
 * GET /forecast/daily?cityId=C&start=yyyy-MM-dd&days=N answers one daily forecast in the form of
 * entity/ForecastDaily (status, pubTime and per-day lists of aqi, precipitationProbability,
 * sunRiseSet, temperature, weather code, wind direction and speed). Every value is worked out from
 * the city and the day, so the same request always gets the same answer. Weather codes: 0 clear,
 * 1 cloudy, 2 overcast, 3 rain, 4 snow.
 * Run it with {@code java -cp target/classes weatherservice.WeatherService [port]} (default 8787,
 * the app's default address); tests start it on a free port with {@link #start(int)}.
 */
public class WeatherService {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("weather stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving on 127.0.0.1 (port 0: any free port); stop it with {@code stop(0)}. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/forecast/daily", WeatherService::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int code = 200;
        String body;
        try {
            body = forecast(query.get("cityId"), LocalDate.parse(query.get("start")), Integer.parseInt(query.get("days")));
        } catch (RuntimeException e) {
            code = 400;
            body = "{\"status\":1}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer for one city from the start day on, as JSON. */
    public static String forecast(String cityId, LocalDate start, int days) {
        if (cityId == null || cityId.isEmpty() || days < 1 || days > 15) {
            throw new IllegalArgumentException("cityId and days 1..15 are needed");
        }
        StringBuilder aqi = new StringBuilder(), rain = new StringBuilder(), sun = new StringBuilder(),
                temp = new StringBuilder(), weather = new StringBuilder(), dir = new StringBuilder(),
                speed = new StringBuilder();
        for (int i = 0; i < days; i++) {
            int h = (cityId + start.plusDays(i)).hashCode() * 0x9E3779B1 >>> 1;
            int sky = h % 5;
            int high = (sky == 4 ? -2 : 16) + h % 13;
            String sep = i == 0 ? "" : ",";
            aqi.append(sep).append(20 + h % 160);
            rain.append(sep).append('"').append(sky >= 3 ? 60 + h % 40 : h % 30).append('"');
            sun.append(sep).append(pair(start.plusDays(i) + "T06:" + (10 + h % 40) + ":00+08:00",
                    start.plusDays(i) + "T18:" + (10 + h % 40) + ":00+08:00"));
            temp.append(sep).append(pair(String.valueOf(high), String.valueOf(high - 4 - h % 7)));
            weather.append(sep).append(pair(String.valueOf(sky), String.valueOf((sky + h % 2) % 5)));
            dir.append(sep).append(pair(String.valueOf(h % 360), String.valueOf((h / 7) % 360)));
            speed.append(sep).append(pair(String.valueOf(3 + h % 25), String.valueOf(3 + (h / 3) % 25)));
        }
        return "{\"status\":0,\"pubTime\":\"" + start + "T08:00:00+08:00\","
                + "\"aqi\":{\"status\":0,\"pubTime\":\"" + start + "T08:00:00+08:00\",\"value\":[" + aqi + "]},"
                + "\"precipitationProbability\":{\"status\":0,\"value\":[" + rain + "]},"
                + "\"sunRiseSet\":{\"status\":0,\"value\":[" + sun + "]},"
                + "\"temperature\":{\"status\":0,\"unit\":\"℃\",\"value\":[" + temp + "]},"
                + "\"weather\":{\"status\":0,\"value\":[" + weather + "]},"
                + "\"wind\":{\"direction\":{\"status\":0,\"unit\":\"°\",\"value\":[" + dir + "]},"
                + "\"speed\":{\"status\":0,\"unit\":\"km/h\",\"value\":[" + speed + "]}}}";
    }

    private static String pair(String from, String to) {
        return "{\"from\":\"" + from + "\",\"to\":\"" + to + "\"}";
    }
}
