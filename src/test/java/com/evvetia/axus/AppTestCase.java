/*
 * Base for the app's Robolectric tests. Each test gets a fresh API stub on port 8765, which every
 * request URL in the tests names, and every activity started through start is torn down
 * afterwards. Requests are answered on other threads while the UI runs on the paused main looper,
 * so waitFor alternates idling the looper with short sleeps until a condition holds. texts
 * flattens a screen's visible text for assertions. recordCrashes swaps the thread's
 * uncaught-exception handler, and stopServer resets it.
 */
package com.evvetia.axus;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apistub.ApiServer;

import com.evvetia.axus.activities.ItineraryListActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the local API replacement on the port the strings name. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
  /**
   * Sign-in code and email of the seeded traveller whose itineraries the tests use.
   */
  protected static final String CODE = "ANNA1234";
  protected static final String EMAIL = "anna@example.com";

  /**
   * Tests that restart the stub assign the new instance here, so teardown stops whichever instance
   * is current.
   */
  protected ApiServer server;
  /**
   * Every controller that start has set up, so teardown can close activities the test never
   * finished.
   */
  private final List<ActivityController<?>> controllers = new ArrayList<>();

  @Before
  public void startServer() {
    server = ApiServer.start(8765);
  }

  @After
  public void stopServer() {
    for (ActivityController<?> controller : controllers) {
      try {
        // Walks the lifecycle back from resumed. An activity that already finished throws here and
        // is skipped, so the others still close and the server still stops.
        controller.pause().stop().destroy();
      } catch (RuntimeException alreadyGone) {
        // finished activities are already destroyed
      }
    }
    server.stop();
    // Drops the handler recordCrashes installed, so a later test's crashes are not collected into
    // a stale list.
    Thread.currentThread().setUncaughtExceptionHandler(null);
  }

  protected <T extends Activity> T start(ActivityController<T> controller) {
    // Registered before setup, so an activity whose setup throws is still torn down.
    controllers.add(controller);
    controller.setup();
    // Lets posts made during creation and resume run before the test reads the screen.
    idle();
    return controller.get();
  }

  protected ItineraryListActivity launch() {
    return start(Robolectric.buildActivity(ItineraryListActivity.class));
  }

  /** Collects what the main thread's callbacks throw from now on, which on a device would crash the app. */
  protected static List<Throwable> recordCrashes() {
    List<Throwable> crashes = new ArrayList<>();
    Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
    return crashes;
  }

  /** Runs the main looper for a while, so answers already on their way are handled. */
  protected static void settleFor(long millis) {
    // The deadline is measured in wall time. Each waitFor round also moves the looper's clock on
    // by 50 ms, so delayed posts keep coming due throughout.
    long end = System.currentTimeMillis() + millis;
    waitFor("the answers", () -> System.currentTimeMillis() >= end);
  }

  /** Does what a swipe down does: shows the spinner and calls the layout's refresh listener. */
  protected static void pullToRefresh(SwipeRefreshLayout refresh) throws Exception {
    // The layout keeps its refresh listener in a private field with no getter, so it is read by
    // reflection. If the field is not there, this throws NoSuchFieldException.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    // The spinner is set before the listener runs, in the same order as a real swipe.
    refresh.setRefreshing(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
  }

  /** Runs the main looper until the condition holds; requests answer on other threads. */
  public static void waitFor(String what, BooleanSupplier condition) {
    // Gives up after 15 s of real time. A condition that turns true on the third round returns
    // after about 40 ms of sleeps.
    long end = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < end) {
      idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // Checks once more after the deadline, so a failure message names what never happened.
    assertTrue("timed out waiting for " + what, condition.getAsBoolean());
  }

  /** Runs what the main looper has due, moving its clock on so delayed posts come due too. */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
  }

  /** Signs in through the form and waits for the itinerary list. */
  protected ItineraryListActivity signIn(String code, String email) {
    ItineraryListActivity activity = launch();
    TextView codeField = activity.findViewById(R.id.sign_in_code);
    TextView emailField = activity.findViewById(R.id.sign_in_email);
    codeField.setText(code);
    emailField.setText(email);
    activity.findViewById(R.id.sign_in_button).performClick();
    waitFor("the itinerary list", () -> activity.findViewById(R.id.itinerary_list) != null);
    return activity;
  }

  /** The texts the screen shows, in layout order. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // GONE and INVISIBLE views are skipped together with all their children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // An empty field with a hint is listed as the hint in brackets; for example, an empty field
      // hinted Activity gives [Activity]. An empty field without a hint is left out. Buttons and
      // edit texts count too, being TextViews.
      if (text.getText().length() > 0 || text.getHint() != null) {
        texts.add(text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
