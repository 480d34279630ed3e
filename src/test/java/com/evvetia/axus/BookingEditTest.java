/*
 * Covers the booking form: creating a custom booking from the itinerary screen, editing or
 * deleting one from its detail screen, validation, and retrying after a failed request. The form
 * is a DialogFragment found through the fragment manager. Menu actions are reached by building the
 * options menu by hand and passing an item to onOptionsItemSelected, as a tap would. After each
 * save the list is polled until the server's answer reaches it, and storedOtherBookings reads the
 * stub's data directly to see what was really stored.
 */
package com.evvetia.axus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.viewpager.widget.ViewPager;

import app.itinerary.fragments.BookingFormScreen;

import com.evvetia.axus.activities.BookingDetailActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BookingEditTest extends AppTestCase {
  /**
   * The toast text the app shows once the server accepts a create or an edit.
   */
  private static final String SUBMITTED = "Your request has been submitted";

  /** The options menu as the activity builds and prepares it. */
  private static Menu menu(Activity activity) {
    // MenuBuilder stands in for the framework's menu. Prepare runs after create, so visibility set
    // in onPrepareOptionsMenu applies.
    Menu menu = new MenuBuilder(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    return menu;
  }

  /** Taps a menu action, which must be shown, and returns the form it opens. */
  private static View openForm(Activity activity, int action) {
    MenuItem item = menu(activity).findItem(action);
    // A hidden action could not be tapped, so the test fails here rather than select it.
    assertTrue(item.isVisible());
    activity.onOptionsItemSelected(item);
    // Lets the form's fragment transaction commit, so form() can find it.
    idle();
    return form(activity).getView();
  }

  private static DialogFragment form(Activity activity) {
    for (Fragment fragment : activity.getFragmentManager().getFragments()) {
      if (fragment instanceof BookingFormScreen) {
        return (DialogFragment) fragment;
      }
    }
    // Returns null once the dialog is dismissed, which the tests use to check that the form
    // closed.
    return null;
  }

  private static EditText field(View form, int id) {
    return form.findViewById(id);
  }

  /** The ids of itinerary 101's other bookings as the server holds them. */
  private static List<String> storedOtherBookings() throws Exception {
    List<String> ids = new ArrayList<>();
    // Asks the stub directly, with the sign-in code as token, so the result does not depend on
    // what the app has loaded.
    try (InputStream in = new URL("http://127.0.0.1:8765/itineraries?token=" + CODE).openStream()) {
      String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      for (JsonElement it : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("itineraries")) {
        // Only itinerary 101 is read; other itineraries' bookings are ignored.
        if (it.getAsJsonObject().get("key").getAsInt() == 101) {
          for (JsonElement booking : it.getAsJsonObject().getAsJsonArray("otherBookings")) {
            ids.add(booking.getAsJsonObject().get("bookingId").getAsString());
          }
        }
      }
    }
    return ids;
  }

  @Test
  public void aNewBookingIsSavedAndShowsInTheList() {
    ItineraryDetailActivity itinerary = BookingDetailTest.openItinerary(this, CODE, EMAIL);
    View form = openForm(itinerary, R.id.action_booking);
    assertEquals("Activity", String.valueOf(field(form, R.id.activity_edittext_booking_edit).getHint()));
    // The date field starts at today, in the ISO form LocalDate prints.
    assertEquals(LocalDate.now().toString(), field(form, R.id.datetext_booking_edit).getText().toString());
    field(form, R.id.activity_edittext_booking_edit).setText("Boat trip");
    field(form, R.id.timetext_booking_edit).performClick();
    TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
    // Sets the picker to 10:15 and confirms. The form then shows the time in 12-hour form as 10:15
    // AM.
    picker.updateTime(10, 15);
    picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertEquals("10:15 AM", field(form, R.id.timetext_booking_edit).getText().toString());
    field(form, R.id.website_edittext_booking_edit).setText("https://boats.example.com");
    field(form, R.id.address_edittext_booking_edit).setText("Cais do Sodre, Lisbon");
    field(form, R.id.notes_edittext_booking_edit).setText("Bring a jacket.");
    form.findViewById(R.id.save_button_booking_edit).performClick();

    waitFor("the submitted toast", () -> SUBMITTED.equals(ShadowToast.getTextOfLatestToast()));
    waitFor("the new row", () -> BookingDetailTest.bookingTitles(itinerary).contains("Boat trip"));
    // The form dismisses itself after a successful save.
    assertNull(form(itinerary));
    List<String> titles = BookingDetailTest.bookingTitles(itinerary);
    // The new booking is dated today, like the spa afternoon, and lands directly after it within
    // that day.
    assertEquals(titles.indexOf("Spa afternoon") + 1, titles.indexOf("Boat trip"));

    BookingDetailActivity detail = BookingDetailTest.openBooking(this, itinerary, "Boat trip");
    List<String> shown = texts(BookingDetailTest.shownPage(detail).getView());
    assertTrue(shown.toString(), shown.containsAll(List.of("Boat trip", "Cais do Sodre, Lisbon", "https://boats.example.com")));
  }

  @Test
  public void aFailedSaveGivesSaveAndCancelBackToRetry() {
    ItineraryDetailActivity itinerary = BookingDetailTest.openItinerary(this, CODE, EMAIL);
    View form = openForm(itinerary, R.id.action_booking);
    View save = form.findViewById(R.id.save_button_booking_edit);
    field(form, R.id.activity_edittext_booking_edit).setText("Boat trip");
    // Stopping the stub makes the save request fail.
    server.stop();
    try {
      save.performClick();
      // Save stops taking clicks while the request is in flight, so one tap sends one request.
      assertFalse(save.isClickable());
      waitFor("save to take clicks again", save::isClickable);
      assertTrue(form.findViewById(R.id.cancel_button_booking_edit).isClickable());
    } finally {
      // Restarted in finally, so teardown always has a live server to stop and the retry below can
      // reach it.
      server = apistub.ApiServer.start(8765);
    }
    // The same form, still open, sends again and this time succeeds.
    save.performClick();
    waitFor("the submitted toast", () -> SUBMITTED.equals(ShadowToast.getTextOfLatestToast()));
    waitFor("the new row", () -> BookingDetailTest.bookingTitles(itinerary).contains("Boat trip"));
  }

  @Test
  public void editingACustomBookingUpdatesItAndMovesItWithinItsDay() throws Exception {
    // Creates the custom booking on the server before sign-in, so it arrives with the first load.
    // Its notes contain markup.
    SignInTest.post("/create-booking/other?token=" + CODE, "{\"title\":\"Boat trip\",\"start_date\":\""
        + LocalDate.now() + "\",\"start_time\":\"10:15 AM\",\"website\":\"\",\"notes\":\"Bring <b>a jacket</b>.\","
        + "\"address\":\"Cais do Sodre, Lisbon\",\"itineraryKey\":101}");
    ItineraryDetailActivity itinerary = BookingDetailTest.openItinerary(this, CODE, EMAIL);
    // The spa afternoon and the new booking share today, which fills rows 6 and 7.
    assertEquals(List.of("Spa afternoon", "Boat trip"),
        BookingDetailTest.bookingTitles(itinerary).subList(6, 8));
    BookingDetailActivity detail = BookingDetailTest.openBooking(this, itinerary, "Boat trip");

    View form = openForm(detail, R.id.action_add);
    assertEquals("Boat trip", field(form, R.id.activity_edittext_booking_edit).getText().toString());
    assertEquals("10:15 AM", field(form, R.id.timetext_booking_edit).getText().toString());
    // The form shows the notes without their markup.
    assertEquals("Bring a jacket.", field(form, R.id.notes_edittext_booking_edit).getText().toString());
    assertEquals("Cais do Sodre, Lisbon", field(form, R.id.address_edittext_booking_edit).getText().toString());
    Spinner position = form.findViewById(R.id.spinner_position_booking_edit);
    // The spinner has one entry per booking of that day. Its selected item is the booking's place,
    // 2, which is the last of two.
    assertEquals(2, position.getAdapter().getCount());
    assertEquals(2, position.getSelectedItem());
    field(form, R.id.activity_edittext_booking_edit).setText("Boat trip at sunset");
    // Choosing the first place should move the edited booking ahead of the spa afternoon.
    position.setSelection(0);
    form.findViewById(R.id.save_button_booking_edit).performClick();

    // The detail screen closes itself after a successful edit.
    waitFor("the detail to close", detail::isFinishing);
    assertEquals(SUBMITTED, ShadowToast.getTextOfLatestToast());
    waitFor("the edited row", () -> BookingDetailTest.bookingTitles(itinerary).contains("Boat trip at sunset"));
    List<String> titles = BookingDetailTest.bookingTitles(itinerary);
    assertFalse(titles.contains("Boat trip"));
    // The edited title replaces the old one and now sorts before the spa afternoon.
    assertEquals(List.of("Boat trip at sunset", "Spa afternoon"), titles.subList(6, 8));
  }

  @Test
  public void deletingACustomBookingRemovesItAndClosesTheDetail() throws Exception {
    ItineraryDetailActivity itinerary = BookingDetailTest.openItinerary(this, CODE, EMAIL);
    BookingDetailActivity detail = BookingDetailTest.openBooking(this, itinerary, "Spa afternoon");
    MenuItem delete = menu(detail).findItem(R.id.action_delete);
    assertTrue(delete.isVisible());
    detail.onOptionsItemSelected(delete);

    waitFor("the detail to close", detail::isFinishing);
    waitFor("the row to go", () -> !BookingDetailTest.bookingTitles(itinerary).contains("Spa afternoon"));
    // Eleven bookings minus the deleted one.
    assertEquals(10, BookingDetailTest.bookingTitles(itinerary).size());
    // The spa afternoon was the itinerary's only stored custom booking, so the server now holds
    // none.
    assertEquals(List.of(), storedOtherBookings());
  }

  @Test
  public void theFormRefusesAnEmptyActivityOrABadWebsiteAndSendsNothing() throws Exception {
    ItineraryDetailActivity itinerary = BookingDetailTest.openItinerary(this, CODE, EMAIL);
    View form = openForm(itinerary, R.id.action_booking);
    View save = form.findViewById(R.id.save_button_booking_edit);
    save.performClick();
    idle();
    // An empty activity is refused before anything is sent.
    assertEquals("Required", String.valueOf(field(form, R.id.activity_edittext_booking_edit).getError()));

    field(form, R.id.activity_edittext_booking_edit).setText("Boat trip");
    field(form, R.id.website_edittext_booking_edit).setText("not a website");
    save.performClick();
    idle();
    // Filling in the activity clears its error, while the bad website now gets one.
    assertNull(field(form, R.id.activity_edittext_booking_edit).getError());
    assertEquals("Invalid URL", String.valueOf(field(form, R.id.website_edittext_booking_edit).getError()));
    // A refused save keeps the dialog open.
    assertTrue(form(itinerary).getDialog().isShowing());

    form.findViewById(R.id.cancel_button_booking_edit).performClick();
    idle();
    assertNull(form(itinerary));
    // No toast at all, since nothing was submitted.
    assertNull(ShadowToast.getTextOfLatestToast());
    // The server still holds only the seeded custom booking, and the list keeps all eleven rows.
    assertEquals(List.of("1006"), storedOtherBookings());
    assertEquals(11, BookingDetailTest.bookingTitles(itinerary).size());
  }

  @Test
  public void editAndDeleteAreOfferedOnlyOnCustomerCreatedBookings() {
    ItineraryDetailActivity itinerary = BookingDetailTest.openItinerary(this, CODE, EMAIL);
    BookingDetailActivity detail = BookingDetailTest.openBooking(this, itinerary, "Flight QX 214");
    ViewPager pager = detail.findViewById(R.id.pager);
    // flight, the customer's spa afternoon, a day at leisure (no detail)
    int[] pages = {1, 6, 7};
    // Only the customer's own booking offers edit and delete.
    boolean[] offered = {false, true, false};
    for (int i = 0; i < pages.length; i++) {
      pager.setCurrentItem(pages[i], false);
      idle();
      // Rebuilt for each page, since the actions' visibility depends on the page shown.
      Menu menu = menu(detail);
      assertEquals("page " + pages[i], offered[i], menu.findItem(R.id.action_add).isVisible());
      assertEquals("page " + pages[i], offered[i], menu.findItem(R.id.action_delete).isVisible());
    }
  }
}
