/*
 * Checks what TrackingRepository hands its listener for the /authorities call.
 * StubServers.answerNext forces the status and body of one reply. errorCode reads the mapped code
 * from the ApiError. fetchAuthorities idles the main looper for up to 200 × 50 ms, which is 10 s,
 * until the listener has been called.
 */
package com.renlavel.gps.tracker.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.stub.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class TrackingRepositoryTest {
  ApiResponseModel response;
  ApiError error;
  boolean done;

  @BeforeClass
  public static void servers() {
    StubServers.start();
  }

  void fetchAuthorities() throws Exception {
    done = false;
    TrackingRepository repository = new TrackingRepository();
    repository.setListener((r, e) -> { response = r; error = e; done = true; });
    repository.fetchAuthorities();
    for (int i = 0; i < 200 && !done; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(done);
  }

  /**
   * A null cause together with a null response means an HTTP error body was mapped, not an
   * exception. The test shows that the 401 and 400 auth bodies become 209 or 208, while the other
   * bodies keep their HTTP status.
   */
  int errorCode(int status, String body) throws Exception {
    StubServers.answerNext("/authorities", status, body);
    fetchAuthorities();
    assertNull(response);
    assertNull(error.getCause());
    return error.getErrorModel().getCode();
  }

  @Test
  public void errorBodiesMapToCodesAndSuccessGivesTheBody() throws Exception {
    assertEquals(209, errorCode(401, "{\"error\":\"unauthorized\"}"));
    assertEquals(209, errorCode(400, "{\"error\":\"invalid_grant\"}"));
    assertEquals(208, errorCode(401, "{\"error\":\"invalid_token\"}"));
    assertEquals(503, errorCode(503, "{\"error\":\"unavailable\"}"));
    assertEquals(400, errorCode(400, "{\"errors\":[{\"message\":\"Name required\"}]}"));
    assertEquals("Name required", error.getErrorModel().getErrors().get(0).getMessage());
    // No reply is queued here, so the server's normal answer is used; its data must be a
    // collection that contains ROLE_TRANSPORTER.
    fetchAuthorities();
    assertNull(error);
    assertTrue(((Collection<?>) response.getData()).contains("ROLE_TRANSPORTER"));
  }
}
