// Stands in for the tracking API's vehicle action calls: sensor (parking, panic) update and a vehicle's drivers.
package com.renlavel.gps.tracker.stub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.renlavel.gps.tracker.stub.StubServers.list;
import static com.renlavel.gps.tracker.stub.StubServers.ok;
import static com.renlavel.gps.tracker.stub.StubServers.route;

class VehicleRoutes {
  @SuppressWarnings("unchecked")
  static void register() {
    route("POST", "/sensor", req -> {
      Map<String, Object> sensor = req.json();
      for (Map<String, Object> v : list(req.store, "vehicles")) {
        if (v.get("vehicleNo").equals(sensor.get("vehicleNo"))) {
          Map<String, Object> meta = (Map<String, Object>) v.computeIfAbsent("terminalPacketMeta", k -> new HashMap<>());
          // Only parked and panic are copied into the vehicle's terminalPacketMeta;
          // notificationType is just echoed back.
          for (String key : new String[]{"parked", "panic"}) {
            if (sensor.get(key) != null) {
              meta.put(key, sensor.get(key));
            }
          }
          return ok("data", sensor.get("notificationType") + " updated for " + v.get("vehicleNo"));
        }
      }
      return new StubServers.Reply(400, ok("status", "error", "code", 110, "message", "Unknown vehicle"));
    });
    route("GET", "/drivers/", req -> ok("data", ((Map<String, Object>) req.store.get("drivers")).getOrDefault(req.tail, List.of())));
  }
}
