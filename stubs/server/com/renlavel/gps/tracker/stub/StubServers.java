// Stands in for the tracking API server and the reverse-geocoding server.
package com.renlavel.gps.tracker.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServers {
  /**
   * LONG_OR_DOUBLE makes whole JSON numbers Long, which the Long casts and id comparisons in the
   * routes rely on.
   */
  public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
  private static final List<Object[]> ROUTES = new ArrayList<>();

  public interface Route {
    Object answer(Req req) throws Exception;
  }

  public static class Req {
    public final Map<String, Object> store;
    public final String path;
    public final String tail;
    public final Map<String, String> query = new HashMap<>();
    public final String body;

    Req(HttpExchange ex, Map<String, Object> store, String prefix) throws IOException {
      this.store = store;
      this.path = ex.getRequestURI().getPath();
      this.tail = path.substring(prefix.length());
      String q = ex.getRequestURI().getRawQuery();
      if (q != null) {
        for (String kv : q.split("&")) {
          String[] p = kv.split("=", 2);
          query.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
      }
      this.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    public Map<String, Object> json() {
      return body.isEmpty() ? new HashMap<>() : GSON.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
    }

    /** The signed-in user: the data's defaultUser. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> user() {
      return (Map<String, Object>) ((Map<String, Object>) store.get("users")).get(store.get("defaultUser"));
    }
  }

  public static class Reply {
    final int status;
    final Object body;

    public Reply(int status, Object body) {
      this.status = status;
      this.body = body;
    }
  }

  /** A path ending in "/" also answers every path below it; the longest match wins. */
  public static void route(String method, String path, Route route) {
    ROUTES.add(new Object[]{method, path, route});
  }

  public static Map<String, Object> ok(Object... keyValues) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("status", "success");
    m.put("code", 200);
    for (int i = 0; i < keyValues.length; i += 2) {
      m.put((String) keyValues[i], keyValues[i + 1]);
    }
    return m;
  }

  @SuppressWarnings("unchecked")
  public static List<Map<String, Object>> list(Map<String, Object> store, String key) {
    return (List<Map<String, Object>>) store.get(key);
  }

  /** The next request to path gets this status and JSON body instead of its route's answer. */
  public static void answerNext(String path, int status, String json) {
    start().put("next " + path, status + " " + json);
  }

  @SuppressWarnings("unchecked")
  public static synchronized Map<String, Object> start() {
    // The store is kept in the system properties, so later calls in the same JVM reuse it and
    // never register routes or open servers again.
    Map<String, Object> store = (Map<String, Object>) System.getProperties().get("tracker.store");
    if (store != null) {
      return store;
    }
    try (FileReader reader = new FileReader(System.getProperty("tracker.data", "stubs/data.json"))) {
      store = GSON.fromJson(reader, new TypeToken<HashMap<String, Object>>() {}.getType());
      HomeRoutes.register();
      VehicleRoutes.register();
      FormRoutes.register();
      ReportRoutes.register();
      ReportDataRoutes.register();
      MapRoutes.register();

      // Port 0 lets the system pick a free port; the chosen addresses are then published as the
      // tracker URL system properties.
      HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      Map<String, Object> data = store;
      api.createContext("/", ex -> handle(ex, data));
      api.start();
      HttpServer geo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      geo.createContext("/reverse.php", ex -> send(ex, 200, reverse(new Req(ex, data, ""))));
      geo.start();
      System.setProperty("tracker.api.url", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
      System.setProperty("tracker.geocode.url", "http://127.0.0.1:" + geo.getAddress().getPort() + "/");
      System.getProperties().put("tracker.store", store);
      return store;
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private static Map<String, Object> reverse(Req req) {
    double lat = Double.parseDouble(req.query.get("lat"));
    double lon = Double.parseDouble(req.query.get("lon"));
    Map<String, Object> best = null;
    double bestDistance = Double.MAX_VALUE;
    for (Map<String, Object> place : list(req.store, "places")) {
      double d = Math.pow(((Number) place.get("lat")).doubleValue() - lat, 2) + Math.pow(((Number) place.get("lon")).doubleValue() - lon, 2);
      if (d < bestDistance) {
        bestDistance = d;
        best = place;
      }
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("lat", String.valueOf(lat));
    answer.put("lon", String.valueOf(lon));
    answer.put("display_name", best == null ? null : best.get("name"));
    return answer;
  }

  private static void handle(HttpExchange ex, Map<String, Object> store) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      String next = (String) store.remove("next " + path);
      if (next != null) {
        // The stored value is "status json" and is removed before use, so it answers only one
        // request.
        send(ex, Integer.parseInt(next.substring(0, next.indexOf(' '))), GSON.fromJson(next.substring(next.indexOf(' ') + 1), Object.class));
        return;
      }
      Object[] best = null;
      for (Object[] r : ROUTES) {
        String p = (String) r[1];
        // For example, GET /live/abc matches "/live/" and the Req tail becomes "abc"; a route that
        // throws gives a 500 reply.
        if (r[0].equals(ex.getRequestMethod()) && (path.equals(p) || p.endsWith("/") && path.startsWith(p))
            && (best == null || p.length() > ((String) best[1]).length())) {
          best = r;
        }
      }
      if (best == null) {
        send(ex, 404, ok("status", "error", "code", 404, "message", "No route " + path));
        return;
      }
      Object answer = ((Route) best[2]).answer(new Req(ex, store, (String) best[1]));
      if (answer instanceof Reply) {
        send(ex, ((Reply) answer).status, ((Reply) answer).body);
      } else {
        send(ex, 200, answer);
      }
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 500, ok("status", "error", "code", 500, "message", String.valueOf(e)));
    }
  }

  private static void send(HttpExchange ex, int status, Object body) throws IOException {
    byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
