// Stands in for the tracking API's device notifications and driving-behaviour violations, kept under "reportData".
package com.renlavel.gps.tracker.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.renlavel.gps.tracker.stub.StubServers.list;
import static com.renlavel.gps.tracker.stub.StubServers.ok;
import static com.renlavel.gps.tracker.stub.StubServers.route;

class ReportDataRoutes {
  private static final List<String> TYPES = Arrays.asList("", "Harsh Acceleration", "Harsh Breaking", "Harsh Cornering");

  @SuppressWarnings("unchecked")
  static void register() {
    route("GET", "/notifications/", req -> {
      String device = req.tail;
      for (Map<String, Object> v : list(req.store, "vehicles")) {
        if (device.equals(v.get("vehicleId"))) {
          device = (String) v.get("deviceId");
        }
      }
      List<Map<String, Object>> out = new ArrayList<>();
      for (Map<String, Object> n : list((Map<String, Object>) req.store.get("reportData"), "notifications")) {
        if (device.equals(n.get("deviceId"))) {
          out.add(n);
        }
      }
      return ok("notifications", out);
    });
    route("POST", "/violations", req -> {
      Map<String, Object> body = req.json();
      List<Object> ouids = (List<Object>) body.getOrDefault("ouids", req.user().get("vehicles"));
      List<Object> types = (List<Object>) body.get("violationType");
      String range = (String) body.get("dateRange");
      SimpleDateFormat format = new SimpleDateFormat(MapRoutes.TIME_FORMAT);
      List<Map<String, Object>> out = new ArrayList<>();
      for (Map<String, Object> v : list((Map<String, Object>) req.store.get("reportData"), "violations")) {
        long added = format.parse((String) v.get("added")).getTime();
        if (ouids.contains(v.get("ouid"))
            && (types == null || types.isEmpty() || types.contains(String.valueOf(TYPES.indexOf(v.get("violationType")))))
            && (range == null || format.parse(range.split(" - ")[0]).getTime() <= added && added <= format.parse(range.split(" - ")[1]).getTime())) {
          out.add(v);
        }
      }
      return ok("data", out);
    });
  }
}
