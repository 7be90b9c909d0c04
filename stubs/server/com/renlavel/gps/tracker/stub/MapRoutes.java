// Stands in for the tracking API's map calls: a vehicle's live position along its track, all vehicles for the map, history location.
package com.renlavel.gps.tracker.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renlavel.gps.tracker.stub.StubServers.list;
import static com.renlavel.gps.tracker.stub.StubServers.ok;
import static com.renlavel.gps.tracker.stub.StubServers.route;

/** "tracks" holds each vehicle's points; every live request moves the vehicle on to its next point, round the track. */
class MapRoutes {
  static final String TIME_FORMAT = "dd-MM-yyyy HH:mm";

  static void register() {
    route("GET", "/live/", req -> {
      for (Map<String, Object> v : list(req.store, "vehicles")) {
        if (req.tail.equals(v.get("vehicleId"))) {
          return ok("vehicleDataList", List.of(position(req.store, v, true)));
        }
      }
      return noData();
    });
    route("GET", "/map", req -> {
      List<?> own = (List<?>) req.user().get("vehicles");
      List<Map<String, Object>> vehicles = new ArrayList<>();
      for (Map<String, Object> v : list(req.store, "vehicles")) {
        Map<String, Object> current = position(req.store, v, false);
        // Each query parameter must equal the vehicle's field of that name; query values are
        // strings, so a numeric field never matches.
        if ((own == null || own.contains(v.get("vehicleId"))) && current.entrySet().containsAll(req.query.entrySet())) {
          vehicles.add(current);
        }
      }
      return ok("vehicleDataList", vehicles);
    });
    route("POST", "/history-location", req -> {
      Map<String, Object> body = req.json();
      List<Map<String, Object>> track = track(req.store, (String) body.get("vehicleId"));
      if (track == null) {
        return noData();
      }
      SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
      long asked = format.parse((String) body.get("date")).getTime();
      Map<String, Object> nearest = track.get(0);
      for (Map<String, Object> point : track) {
        if (Math.abs(format.parse((String) point.get("added")).getTime() - asked) < Math.abs(format.parse((String) nearest.get("added")).getTime() - asked)) {
          nearest = point;
        }
      }
      return ok("coordinates", List.of(nearest));
    });
  }

  private static StubServers.Reply noData() {
    return new StubServers.Reply(400, ok("status", "error", "code", 100, "message", "No data found"));
  }

  @SuppressWarnings("unchecked")
  private static List<Map<String, Object>> track(Map<String, Object> store, String vehicleId) {
    return (List<Map<String, Object>>) ((Map<String, Object>) store.get("tracks")).get(vehicleId);
  }

  /** The vehicle at its track's current point (its listed place without a track), reported just now, with the point before as pLoc. */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> position(Map<String, Object> store, Map<String, Object> vehicle, boolean advance) {
    String id = (String) vehicle.get("vehicleId");
    List<Map<String, Object>> track = track(store, id);
    if (track == null) {
      track = List.of(vehicle);
    }
    Map<String, Object> index = (Map<String, Object>) store.computeIfAbsent("trackIndex", k -> new HashMap<>());
    int i = ((Number) index.getOrDefault(id, 0)).intValue();
    if (advance) {
      index.put(id, i + 1);
    } else {
      // A map read does not advance and shows the point the last live read gave, or the first
      // point if there has been no live read yet.
      i = Math.max(i - 1, 0);
    }
    Map<String, Object> point = track.get(i % track.size());
    // Index 7 on a 5-point track gives point 2 and previous point 1; at index 0 the previous point
    // is the current one.
    Map<String, Object> previous = track.get(Math.max(i - 1, 0) % track.size());
    Map<String, Object> current = new LinkedHashMap<>(vehicle);
    for (String key : new String[]{"lat", "lng", "state", "speed", "course", "address"}) {
      if (point.containsKey(key)) {
        current.put(key, point.get(key));
      }
    }
    current.put("lastUpdated", HomeRoutes.minutesAgo(0));
    Map<String, Object> meta = new HashMap<>((Map<String, Object>) vehicle.getOrDefault("terminalPacketMeta", Map.of()));
    meta.put("pLoc", List.of(previous.get("lng"), previous.get("lat")));
    current.put("terminalPacketMeta", meta);
    return current;
  }
}
