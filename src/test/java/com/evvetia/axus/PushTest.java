/*
 * Tests push handling by feeding a MESSAGING_EVENT intent to AxusFirebaseMessagingService and then
 * reading the notifications held by Robolectric's NotificationManager shadow. watch() hooks a
 * listener into the app's static Volley queue, which it reaches by reflection, and records every
 * URL queued and every request not yet finished. settle(n) waits until at least n requests have
 * been queued since watch and all of them have finished. The queued list is never cleared, so the
 * counts passed to settle add up across pushes in a test, two requests for each push that is
 * handled. Each test gets new field instances, so recordings never carry over between tests.
 */
package com.evvetia.axus;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import adapters.TabsPagerAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.User;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.fcm.AxusFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestCase {
  /** URLs of the requests queued since watch(), and those of them not finished yet. */
  private final List<String> queued = Collections.synchronizedList(new ArrayList<>());
  /**
   * Synchronized because waitFor reads these collections while the queue's listener writes them.
   */
  private final Set<Request<?>> pending = Collections.synchronizedSet(new HashSet<>());

  private static NotificationManager manager() {
    return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  private static List<Notification> shown() {
    return shadowOf(manager()).getAllNotifications();
  }

  private static RequestQueue queue() throws Exception {
    // requestQueue is a private static field, so it is made accessible and read with a null
    // target.
    Field field = network.requests.RequestManager.class.getDeclaredField("requestQueue");
    field.setAccessible(true);
    return (RequestQueue) field.get(null);
  }

  /** Signs in through the form and waits for the device registration it starts. */
  private ItineraryListActivity signInAndRegister() {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    // Registration finishes after sign-in returns, so the stored token is awaited.
    waitFor("the stored device token", () -> Application.getStorage().get(User.GCM_REGISTRATION_ID_KEY) != null);
    return activity;
  }

  /** Records the requests the app queues from now on. */
  private void watch() throws Exception {
    // The listener sees only requests queued after it is added, so anything queued earlier is not
    // counted.
    queue().addRequestEventListener((request, event) -> {
      if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
        queued.add(request.getUrl());
        pending.add(request);
      } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
        // A request leaves pending when it finishes, whether it succeeded or failed.
        pending.remove(request);
      }
    });
  }

  /** Waits until the requests the pushes made have finished and their results are handled. */
  private void settle(int requests) {
    // Both conditions are needed: pending is also empty before any request is queued, which would
    // end the wait too early.
    waitFor(requests + " requests answered", () -> queued.size() >= requests && pending.isEmpty());
    // Lets the handlers the responses posted to the main looper run before assertions check
    // notifications.
    idle();
  }

  /** Delivers a push the way the messaging service receives one: a MESSAGING_EVENT intent. */
  private static void push(String key, String type, String message) {
    Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
    intent.putExtra("from", "sender");
    // A null key or message leaves that extra out altogether, so the service sees it as absent.
    if (key != null) {
      intent.putExtra("itineraryKey", key);
    }
    intent.putExtra("notificationType", type);
    if (message != null) {
      intent.putExtra("message", message);
    }
    // Creates the service and delivers the intent as a start command with flags 0 and start id 1.
    Robolectric.buildService(AxusFirebaseMessagingService.class, intent).create().startCommand(0, 1);
  }

  private static List<String> rowTexts(ListView list) {
    List<String> texts = new ArrayList<>();
    // Header views are skipped, and texts() gathers all the text of each trip row.
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
      texts.addAll(texts(list.getAdapter().getView(i, null, list)));
    }
    return texts;
  }

  private static String title(Notification notification) {
    return notification.extras.getString(Notification.EXTRA_TITLE);
  }

  @Test
  public void aMessagePushShowsNewMessageAndItsTapOpensTheMessagesTab() throws Exception {
    signIn(CODE, EMAIL);
    push("101", "message_sent", "Your driver is waiting");
    waitFor("the notification", () -> shown().size() == 1);
    Notification notification = shown().get(0);
    assertEquals("New Message", title(notification));
    assertEquals("Your driver is waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("message_sent", notification.getChannelId());
    assertEquals("New Message", manager().getNotificationChannel("message_sent").getName());
    assertEquals(R.drawable.small_notification_icon, notification.getSmallIcon().getResId());

    // The saved intent is what the notification opens when tapped.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(ItineraryDetailActivity.class.getName(), tap.getComponent().getClassName());
    // The holder travels with the intent and carries both the itinerary and the auth code the
    // detail screen needs.
    CommonDataHolder holder = (CommonDataHolder) tap.getSerializableExtra("data_holder");
    assertEquals(101, holder.itinerary.key);
    assertEquals(CODE, holder.authCode);
    ItineraryDetailActivity detail = start(Robolectric.buildActivity(ItineraryDetailActivity.class, tap));
    ViewPager pager = detail.findViewById(R.id.vp_tab_pager);
    // The pager opens on the tab whose entry reports isMessages(), not on the first tab.
    assertTrue(((TabsPagerAdapter) pager.getAdapter()).tabs.get(pager.getCurrentItem()).isMessages());
  }

  @Test
  public void aPushForAnUnknownItineraryShowsNothing() throws Exception {
    signInAndRegister();
    watch();
    push("999", "message_sent", "Hello");
    settle(2);
    // The push still fetched itineraries, but key 999 matched none of them, so no notification was
    // shown.
    assertTrue(queued.stream().anyMatch(url -> url.contains("/itineraries")));
    assertEquals(0, shown().size());
  }

  @Test
  public void registrationStoresTheDeviceTokenTheServerReturns() throws Exception {
    signInAndRegister();
    String stored = Application.getStorage().get(User.GCM_REGISTRATION_ID_KEY);
    // the server's answer, as the app's request queue kept it
    byte[] answer = queue().getCache().get(Request.Method.POST + "-http://127.0.0.1:8765/devices?token=" + CODE).data;
    assertEquals(new JSONObject(new String(answer, StandardCharsets.UTF_8)).getString("deviceToken"), stored);
    // The stored token is the one the server returned, which differs from the Firebase token.
    assertNotEquals(FirebaseMessaging.getInstance().getToken().getResult(), stored);
  }

  @Test
  public void loggingOutForgetsTheDeviceToken() throws Exception {
    ItineraryListActivity activity = signInAndRegister();
    activity.getSupportActionBar().getCustomView().findViewById(R.id.action_logout).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertNull(Application.getStorage().get(User.GCM_REGISTRATION_ID_KEY));
  }

  @Test
  public void eachPushIsTitledByTypeOnItsOwnChannelAndKeepsItsOwnTab() throws Exception {
    signInAndRegister();
    watch();
    push("101", "message_sent", "Your driver is waiting");
    settle(2);
    push("101", "booking_added", "Ferry added");
    settle(4);
    push("101", "booking_updated", "Hotel changed");
    settle(6);
    assertEquals(3, shown().size());
    List<String> seen = new ArrayList<>();
    for (Notification notification : shown()) {
      seen.add(title(notification) + "/" + notification.getChannelId() + "/"
          + shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("position", -1));
    }
    // Sorted because the order in which notifications are returned is not asserted.
    Collections.sort(seen);
    // the earlier message notification still opens the messages tab
    assertEquals(List.of("Booking Added/booking_added/0", "Booking Updated/booking_updated/0", "New Message/message_sent/3"), seen);
  }

  @Test
  public void aPushRefreshesTheOpenItineraryList() throws Exception {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    ListView list = activity.findViewById(R.id.itinerary_list);
    waitFor("the unread count", () -> rowTexts(list).contains("1 unread messages"));
    // Marking itinerary 101 read on the server makes the refresh after the push drop the unread
    // line.
    SignInTest.post("/messages/read?token=" + CODE, "{\"itineraryKey\":\"101\"}");
    push("101", "message_sent", "Read on the web");
    waitFor("the refreshed list", () -> !rowTexts(list).contains("1 unread messages"));
  }

  @Test
  public void pushesWithoutAKeyOrWithAnUnknownTypeMakeNoRequestAndShowNothing() throws Exception {
    signInAndRegister();
    watch();
    push(null, "message_sent", "No key");
    push("101", "trip_cancelled", "Unknown type");
    push("101", "message_sent", "Valid");
    settle(2);
    // Only the valid push made requests: the keyless push and the unknown type added none.
    assertEquals(2, queued.size());
    assertEquals(1, shown().size());
    assertEquals("Valid", shown().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
  }

  @Test
  public void aPushWithNoStoredAuthCodeMakesNoRequest() throws Exception {
    // Watching starts before sign-in, so a request made by the signed-out push would come first in
    // queued.
    watch();
    push("101", "message_sent", "Signed out");
    signIn(CODE, EMAIL);
    // The first request recorded is sign-in's authenticate call, which shows the push queued
    // nothing while no auth code was stored.
    assertTrue(queued.get(0), queued.get(0).contains("/authenticate"));
    assertEquals(0, shown().size());
  }

  @Test
  public void aPushWithoutMessageTextOrForATripWithoutMessagesShowsNothing() throws Exception {
    signInAndRegister();
    watch();
    // A push with no message text is handled but shows nothing.
    push("101", "message_sent", null);
    settle(2);
    // Itinerary 102 has no messages, so this push also shows nothing even though it carries text.
    push("102", "booking_added", "Ferry added");
    settle(4);
    assertEquals(0, shown().size());
  }
}
