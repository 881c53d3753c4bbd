// A stand-in for the weather service, answering /wtr-v2/weather from its own small table of cities.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves GET /wtr-v2/weather?cityId=ID, and ?latitude=..&longitude=.. for the nearest city, on
 * 127.0.0.1. The app reaches it through the JVM's http.proxyHost and http.proxyPort, so requests
 * carry the whole URL and are routed by path. The numbers are worked out from the city's latitude
 * and the date; an unknown city gets 404 and no body.
 */
public class WeatherServer {

    /**
     * id, name, latitude, longitude: the areas of the bundled location.db.
     */
    static final Object[][] CITIES = {
            {"101010100", "Beijing", 39.90, 116.41},
            {"101020100", "Shanghai", 31.23, 121.47},
            {"101280101", "Guangzhou", 23.13, 113.26},
            {"101280601", "Shenzhen", 22.54, 114.06},
            {"101270101", "Chengdu", 30.66, 104.07},
            {"101210101", "Hangzhou", 30.27, 120.16},
            {"101200101", "Wuhan", 30.59, 114.31},
            {"101110101", "Xi'an", 34.34, 108.94},
            {"101050101", "Harbin", 45.80, 126.53},
            {"101290101", "Kunming", 25.04, 102.71},
    };
    /** Condition titles that WeatherCodes knows. */
    static final String[] TITLES = {"晴", "多云", "阴", "阵雨", "晴", "雷阵雨", "局部多云", "雾"};
    static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};

    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts serving on the port; 0 takes any free one.
     */
    public static WeatherServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/wtr-v2/weather", WeatherServer::answer);
            server.start();
            return new WeatherServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        WeatherServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Weather server on 127.0.0.1:" + server.port());
    }

    static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Object[] city = query.containsKey("cityId") ? byId(query.get("cityId")) : nearest(query);
        byte[] body = city == null ? new byte[0] : weather(city, LocalDate.now()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(city == null ? 404 : 200, city == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Object[] byId(String id) {
        for (Object[] city : CITIES) {
            if (city[0].equals(id)) {
                return city;
            }
        }
        return null;
    }

    /**
     * The city at the least plain distance from the query's position; null without one.
     */
    static Object[] nearest(Map<String, String> query) {
        try {
            double lat = Double.parseDouble(query.get("latitude"));
            double lon = Double.parseDouble(query.get("longitude"));
            Object[] best = null;
            double bestDistance = Double.MAX_VALUE;
            for (Object[] city : CITIES) {
                double dLat = (Double) city[2] - lat, dLon = (Double) city[3] - lon;
                if (dLat * dLat + dLon * dLon < bestDistance) {
                    bestDistance = dLat * dLat + dLon * dLon;
                    best = city;
                }
            }
            return best;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The day's high: warmer nearer the equator and in summer, cooler the further north in
     * winter, with a swing from day to day.
     */
    static int high(double lat, LocalDate date) {
        double winter = (1 - Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365)) / 2;
        return (int) Math.round(33 - 10 * winter - (lat - 20) * (0.1 + 1.2 * winter) + 3 * Math.sin(date.toEpochDay() * 1.3 + lat));
    }

    static int mix(double lat, LocalDate date, int factor, int range) {
        return (int) Math.floorMod(date.toEpochDay() * factor + Math.round(lat * 10), (long) range);
    }

    static String title(double lat, LocalDate date) {
        return high(lat, date) < 3 ? "雪" : TITLES[mix(lat, date, 3, TITLES.length)];
    }

    /**
     * Days 1 to 5 of the forecast run from yesterday on; day 2 is today.
     */
    static String weather(Object[] city, LocalDate today) {
        double lat = (Double) city[2];
        StringBuilder forecast = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            LocalDate date = today.plusDays(i - 2);
            int high = high(lat, date);
            String title = title(lat, date);
            forecast.append(String.format(",\"temp%d\":\"%d℃~%d℃\",\"img_title%1$d\":\"%s\",\"weather%1$d\":\"%4$s\",\"wind%1$d\":\"%s%d-%d级\"",
                    i, high, high - 5 - mix(lat, date, 1, 5), title, WINDS[mix(lat, date, 5, 8)], 1 + mix(lat, date, 7, 4), 2 + mix(lat, date, 7, 4)));
        }
        int high = high(lat, today);
        int aqi = 25 + mix(lat, today, 11, 160);
        return String.format("{\"forecast\":{\"city\":\"%s\",\"cityid\":\"%s\"%s},"
                        + "\"realtime\":{\"weather\":\"%s\",\"temp\":\"%d\",\"WS\":\"%d级\",\"WD\":\"%s\"},"
                        + "\"accu_cc\":{\"RelativeHumidity\":\"%d\",\"Pressure\":\"%d\"},"
                        + "\"aqi\":{\"aqi\":\"%d\",\"pm25\":\"%d\",\"pm10\":\"%d\",\"so2\":\"%d\",\"no2\":\"%d\",\"src\":\"监测站\"}}",
                city[1], city[0], forecast, title(lat, today), high - 2 - mix(lat, today, 1, 3), 1 + mix(lat, today, 7, 4), WINDS[mix(lat, today, 5, 8)],
                35 + mix(lat, today, 13, 55), 1000 + mix(lat, today, 3, 25),
                aqi, aqi * 2 / 3, aqi + 15, 4 + aqi / 20, 12 + aqi / 5);
    }
}
