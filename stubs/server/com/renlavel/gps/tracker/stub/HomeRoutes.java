// Stands in for the tracking API's start-up calls: authorities, announcements, subscriptions, vehicle list.
package com.renlavel.gps.tracker.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.renlavel.gps.tracker.stub.StubServers.list;
import static com.renlavel.gps.tracker.stub.StubServers.ok;
import static com.renlavel.gps.tracker.stub.StubServers.route;

class HomeRoutes {
  @SuppressWarnings("unchecked")
  static void register() {
    route("GET", "/authorities", req -> ok("data", req.user().get("authorities")));
    route("GET", "/announcements", req -> ok("data", Map.of("announcementDetailList", req.store.get("announcements"))));
    route("GET", "/subscriptions", req -> ok("subscriptionDataModels",
        ((Map<String, Object>) req.store.get("subscriptions")).getOrDefault((String) req.user().get("userType"), List.of())));
    route("GET", "/vehicles", req -> {
      List<Object> own = (List<Object>) req.user().get("vehicles");
      List<Map<String, Object>> vehicles = new ArrayList<>();
      for (Map<String, Object> v : list(req.store, "vehicles")) {
        // A user with no vehicles list sees every vehicle.
        if (own == null || own.contains(v.get("vehicleId"))) {
          Map<String, Object> row = new HashMap<>(v);
          row.put("since", minutesAgo(v.get("sinceMinutes")));
          row.put("lastUpdated", minutesAgo(v.get("updatedMinutes")));
          vehicles.add(row);
        }
      }
      return ok("vehicleDataList", vehicles);
    });
  }

  static String minutesAgo(Object minutes) {
    // Times are now minus the stored minutes, so 90 gives the clock an hour and a half ago.
    return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - ((Number) minutes).longValue() * 60000));
  }
}
