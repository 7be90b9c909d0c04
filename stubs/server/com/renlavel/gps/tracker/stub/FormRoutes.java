// Stands in for the tracking API's form calls: service alerts, enquiry, OTP, vehicle lock, password change.
package com.renlavel.gps.tracker.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static com.renlavel.gps.tracker.stub.StubServers.ok;
import static com.renlavel.gps.tracker.stub.StubServers.route;

/**
 * Only the data is changed, with no message sent: the OTP is stored under the body's ouid, the
 * lock request under the query's ouid, and the password replaced.
 */
class FormRoutes {
  @SuppressWarnings("unchecked")
  static Map<String, Object> forms(StubServers.Req req) {
    return (Map<String, Object>) req.store.get("forms");
  }

  @SuppressWarnings("unchecked")
  static List<Map<String, Object>> alerts(StubServers.Req req, Object vehicleId) {
    return ((Map<String, List<Map<String, Object>>>) forms(req).get("serviceAlerts")).computeIfAbsent((String) vehicleId, k -> new ArrayList<>());
  }

  static StubServers.Reply refused(String message) {
    return new StubServers.Reply(400, ok("status", "error", "code", 406, "message", message));
  }

  @SuppressWarnings("unchecked")
  static void register() {
    route("GET", "/service-alerts/", req -> ok("serviceAlertResponseDTOList", alerts(req, req.tail)));
    route("POST", "/service-alerts", req -> {
      Map<String, Object> alert = req.json();
      List<Map<String, Object>> alerts = alerts(req, alert.get("vehicleId"));
      if (alert.get("id") == null) {
        alert.put("id", ((Number) forms(req).merge("nextAlertId", 1L, (a, b) -> (Long) a + 1)).longValue());
      } else {
        alerts.removeIf(a -> ((Number) a.get("id")).longValue() == ((Number) alert.get("id")).longValue());
      }
      alerts.add(alert);
      return ok("serviceAlertResponseDTOList", alerts);
    });
    route("POST", "/enquiry", req -> {
      ((List<Object>) forms(req).get("enquiries")).add(req.json());
      return ok("message", "Enquiry received");
    });
    route("POST", "/otp/request", req -> {
      String otp = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
      ((Map<String, Object>) forms(req).get("otps")).put((String) req.json().get("ouid"), otp);
      return ok("message", "OTP sent");
    });
    route("POST", "/otp/verify", req -> {
      Map<String, Object> body = req.json();
      Map<String, Object> otps = (Map<String, Object>) forms(req).get("otps");
      if (body.get("otp") == null || !body.get("otp").equals(otps.get(body.get("ouid")))) {
        return refused("Invalid OTP");
      }
      otps.put((String) body.get("ouid"), "verified");
      return ok("message", "OTP verified");
    });
    route("POST", "/lock", req -> {
      String ouid = req.query.get("ouid");
      Map<String, Object> otps = (Map<String, Object>) forms(req).get("otps");
      // remove consumes the verified mark, so each lock needs a new OTP request and verify; an
      // ouid that was never verified, or was only requested, is refused.
      if (!"verified".equals(otps.remove(ouid))) {
        return refused("OTP not verified");
      }
      ((Map<String, Object>) forms(req).get("locks")).put(ouid, req.query.get("requestType"));
      return ok("message", req.query.get("requestType") + " request sent");
    });
    route("POST", "/password", req -> {
      // The password is one value in forms, shared by every user, and a missing oldPassword is
      // always refused.
      if (!forms(req).get("password").equals(req.query.get("oldPassword"))) {
        return refused("Old password is incorrect");
      }
      forms(req).put("password", req.query.get("newPassword"));
      return ok("message", "Password changed");
    });
  }
}
