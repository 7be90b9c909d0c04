// Stands in for the tracking API's report calls: the filtered status report request, recorded under "reportRequests".
package com.renlavel.gps.tracker.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.renlavel.gps.tracker.stub.StubServers.list;
import static com.renlavel.gps.tracker.stub.StubServers.ok;
import static com.renlavel.gps.tracker.stub.StubServers.route;

class ReportRoutes {
  @SuppressWarnings("unchecked")
  static void register() {
    route("GET", "/reports/filtered", req -> {
      if (list(req.store, "vehicles").stream().noneMatch(v -> v.get("vehicleNo").equals(req.query.get("vehicleNo")))) {
        return new StubServers.Reply(400, ok("status", "error", "code", 110, "message", "Unknown vehicle"));
      }
      ((List<Map<String, Object>>) req.store.computeIfAbsent("reportRequests", k -> new ArrayList<>())).add(new HashMap<>(req.query));
      return ok("message", "Report sent to " + req.query.get("email"));
    });
  }
}
