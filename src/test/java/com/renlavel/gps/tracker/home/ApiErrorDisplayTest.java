/*
 * Checks how BaseActivity.showApiError turns an ApiError into a toast, using FilterActivity as a
 * concrete BaseActivity, and also checks its phone-dial and create-document helpers. An ApiError
 * carries either a throwable or a parsed APIErrorModel. Server errors get a message chosen by
 * their code, and the rest get one chosen by the exception type. A 401 also clears the stored
 * authorities and restarts the app at HomeActivity.
 */
package com.renlavel.gps.tracker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.filter.FilterActivity;
import com.renlavel.gps.tracker.model.APIErrorModel;
import com.renlavel.gps.tracker.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorDisplayTest {
  BaseActivity activity;

  @Before
  public void open() {
    // A fresh activity for every test, so a test that finishes it does not affect the others.
    activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
  }

  String shown(ApiError error) {
    activity.showApiError(error);
    // Returns only the latest toast; where one error shows two toasts, the test checks the other
    // with showedToast.
    return ShadowToast.getTextOfLatestToast();
  }

  ApiError server(String json) {
    // Gson's fromJson reads the loose JSON used below, with unquoted names and single-quoted
    // strings.
    return new ApiError(null, new Gson().fromJson(json, APIErrorModel.class));
  }

  @Test
  public void messagesFollowTheCodeOrTheCause() {
    assertEquals("No data found", shown(server("{code:110}")));
    // For a 400 the latest toast is the generic one, but a toast joining the errors' messages with
    // no separator was shown as well.
    assertEquals("Some error occurred", shown(server("{code:400,errors:[{message:'Name required'},{message:'Phone invalid'}]}")));
    assertTrue(ShadowToast.showedToast("Name requiredPhone invalid"));
    assertEquals("Vehicle blocked", shown(server("{code:403,message:'Vehicle blocked'}")));
    assertEquals("Some error occurred", shown(server("{code:500}")));
    assertEquals("Unable to connect please try again after some time", shown(new ApiError(new SocketTimeoutException(), null)));
    assertEquals("Please check your internet connection", shown(new ApiError(new ConnectException(), null)));
    // Any other exception is shown as "error: " followed by its message.
    assertEquals("error: disk full", shown(new ApiError(new IllegalStateException("disk full"), null)));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void loginErrorsRestartAtTheLauncher() {
    assertEquals("Incorrect username or password", shown(server("{code:209}")));
    assertFalse(activity.isFinishing());
    // Authorities are set first so the null check below proves the 401 path clears them.
    Prefs.setAuthorities(Collections.singleton("ROLE_CLIENT"));
    assertEquals("Please login again", shown(server("{code:401}")));
    // Unlike a 209, a 401 finishes the activity.
    assertTrue(activity.isFinishing());
    assertNull(Prefs.getAuthorities());
    Intent restart = shadowOf(activity).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
  }

  @Test
  public void dialAndCreateDocument() {
    // An empty number shows a toast instead of starting a dial.
    activity.dialPhone("");
    assertEquals("No phone number added", ShadowToast.getTextOfLatestToast());
    activity.dialPhone("9800000001");
    assertEquals("tel:9800000001", shadowOf(activity).getNextStartedActivity().getDataString());
    activity.createDocument("report.pdf", "pdf");
    // createDocument starts an activity for result, whose MIME type is derived from the "pdf"
    // extension and whose title is the file name.
    Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals("application/pdf", create.getType());
    assertEquals("report.pdf", create.getStringExtra(Intent.EXTRA_TITLE));
  }
}
