// Stands in for the servers the apps talk to and that cannot be had here: the maker's watch-face
// list and push-token endpoint, the weather provider and the place search. One JDK HTTP server on
// this machine (127.0.0.1) answers from the request it gets and the small data files in stubs/data:
// GET /watchfaces?country=  the faces of watchfaces.json sold in that country (no list: everywhere)
// POST /token (form token=) stores the token and answers it back as a JSON string
// GET /places?query=        the places of places.json whose title or vicinity holds the query
// GET /weather?q= or lat=&lon=, units=metric|imperial: weather.json's weather for the named or the
//                           nearest place (today first, then the next days, dated from today), in
//                           the unit asked
// GET /img/NAME             an image of stubs/data/img
package com.ixmelia.richface.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each request goes to the handler whose context matches its path prefix; the handler decodes the
 * raw query (or, for /token, the form body) through parse, rereads the JSON file it needs from the
 * data folder on every request, so edits to those files show up without a restart, and answers
 * through send, which writes Gson elements as JSON and anything else as plain text, while images
 * are written directly as PNG. The token list is the only state kept between requests, and
 * getTokens hands out a copy of it.
 */
public class StandInServer {
    private final HttpServer server;
    private final File dataDir;
    private final Gson gson = new Gson();
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/watchfaces", this::watchfaces);
        server.createContext("/token", this::token);
        server.createContext("/places", this::places);
        server.createContext("/weather", this::weather);
        server.createContext("/img/", this::image);
    }

    /** Starts a server on the port (0: any free one) with the data files of stubs/data. */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer(port, new File("stubs/data"));
        standIn.server.start();
        System.out.println("Stand-in server at " + standIn.getUrl());
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The push tokens received, oldest first. */
    public List<String> getTokens() {
        return new ArrayList<>(tokens);
    }

    private void watchfaces(HttpExchange exchange) throws IOException {
        String country = query(exchange).getOrDefault("country", "");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/";
        JsonArray result = new JsonArray();
        for (JsonElement element : read("watchfaces.json").getAsJsonArray()) {
            JsonObject face = element.getAsJsonObject();
            JsonArray countries = face.getAsJsonArray("countries");
            boolean sold = countries.size() == 0;
            for (JsonElement c : countries) {
                sold |= c.getAsString().equalsIgnoreCase(country);
            }
            if (sold) {
                JsonObject watch = new JsonObject();
                watch.addProperty("name", face.get("name").getAsString());
                watch.addProperty("packageName", face.get("packageName").getAsString());
                watch.addProperty("imageUrlSmall", host + face.get("image").getAsString());
                result.add(watch);
            }
        }
        send(exchange, 200, result);
    }

    private void token(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = parse(body).get("token");
        tokens.add(token);
        System.out.println("Stand-in server stored token " + token);
        send(exchange, 200, gson.toJsonTree(token));
    }

    private void places(HttpExchange exchange) throws IOException {
        String query = query(exchange).getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        if (!query.isEmpty()) {
            for (JsonElement element : read("places.json").getAsJsonArray()) {
                JsonObject place = element.getAsJsonObject();
                if (place.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query)
                        || place.get("vicinity").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                    results.add(place);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("results", results);
        send(exchange, 200, result);
    }

    private void weather(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String city = findCity(query);
        JsonObject all = read("weather.json").getAsJsonObject();
        if (city == null || !all.has(city)) {
            send(exchange, 404, "unknown place");
            return;
        }
        boolean imperial = "imperial".equals(query.get("units"));
        JsonObject data = all.getAsJsonObject(city);
        JsonObject result = new JsonObject();
        result.addProperty("city", city);
        result.addProperty("units", imperial ? "imperial" : "metric");
        result.addProperty("temp", temperature(data.get("temp").getAsDouble(), imperial));
        result.addProperty("humidity", data.get("humidity").getAsInt());
        result.addProperty("pressure", data.get("pressure").getAsInt());
        result.addProperty("windSpeed", data.get("windSpeed").getAsInt());
        result.addProperty("symbol", data.get("symbol").getAsInt());
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JsonArray days = data.getAsJsonArray("days");
        result.addProperty("min", temperature(days.get(0).getAsJsonArray().get(0).getAsDouble(), imperial));
        result.addProperty("max", temperature(days.get(0).getAsJsonArray().get(1).getAsDouble(), imperial));
        JsonArray daily = new JsonArray();
        for (int i = 1; i < days.size(); i++) {
            JsonArray values = days.get(i).getAsJsonArray();
            day.add(Calendar.DAY_OF_MONTH, 1);
            JsonObject forecast = new JsonObject();
            forecast.addProperty("time", day.getTimeInMillis());
            forecast.addProperty("min", temperature(values.get(0).getAsDouble(), imperial));
            forecast.addProperty("max", temperature(values.get(1).getAsDouble(), imperial));
            forecast.addProperty("symbol", values.get(2).getAsInt());
            daily.add(forecast);
        }
        result.add("daily", daily);
        send(exchange, 200, result);
    }

    /** The place named by q, else the place of places.json nearest to lat/lon. */
    private String findCity(Map<String, String> query) throws IOException {
        JsonArray places = read("places.json").getAsJsonArray();
        String name = query.get("q");
        if (name != null && !name.trim().isEmpty()) {
            for (JsonElement element : places) {
                String title = element.getAsJsonObject().get("title").getAsString();
                if (title.equalsIgnoreCase(name.trim())) {
                    return title;
                }
            }
            return null;
        }
        if (query.get("lat") == null || query.get("lon") == null) {
            return null;
        }
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : places) {
            JsonArray position = element.getAsJsonObject().getAsJsonArray("position");
            double dLat = position.get(0).getAsDouble() - lat;
            double dLon = position.get(1).getAsDouble() - lon;
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = element.getAsJsonObject().get("title").getAsString();
            }
        }
        return nearest;
    }

    private static double temperature(double celsius, boolean imperial) {
        return imperial ? Math.round((celsius * 1.8 + 32) * 10) / 10.0 : celsius;
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(new File(dataDir, "img"), name);
        if (!file.isFile()) {
            send(exchange, 404, "no image");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement read(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return parse(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        if (form == null) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return values;
    }

    private void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = (body instanceof JsonElement ? gson.toJson((JsonElement) body) : body.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body instanceof JsonElement ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
