// The start command: stand-in servers plus the launcher activity under Robolectric, texts printed, screenshot saved.
package com.renlavel.gps.tracker.stub;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.gps.tracker.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    StubServers.start();
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    View decor = activity.getWindow().getDecorView();
    // Idles the main looper for up to about ten seconds until some RecyclerView has rows, then
    // idles ten more times either way.
    for (int i = 0; i < 100 && rows(decor) == 0; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    System.out.println("Vehicle rows: " + rows(decor));
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    for (String name : windows.getViewRootNames()) {
      List<TextView> texts = new ArrayList<>();
      collect(windows.getRootView(name), TextView.class, texts);
      for (TextView text : texts) {
        if (text.isShown() && text.getText().length() > 0) {
          System.out.println("TEXT: " + text.getText());
        }
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The path is relative to the working directory, so target must already exist there.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: target/screen.png");
  }

  public static int rows(View root) {
    List<RecyclerView> lists = new ArrayList<>();
    collect(root, RecyclerView.class, lists);
    int rows = 0;
    for (RecyclerView list : lists) {
      rows += list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
    return rows;
  }

  public static <V extends View> void collect(View view, Class<V> type, List<V> found) {
    if (type.isInstance(view)) {
      found.add(type.cast(view));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), type, found);
      }
    }
  }
}
