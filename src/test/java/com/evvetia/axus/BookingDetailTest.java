/*
 * Drives one seeded itinerary from its list into the booking detail pager and checks what each
 * booking type's page shows. openItinerary, bookingTitles and openBooking are static so other test
 * classes can reuse them. They sign in, tap a row and start the activity the app's intent asks
 * for, because Robolectric records started intents instead of launching them. The seed dates
 * bookings relative to today, so the action bar subtitle is compared with heading(offset) rather
 * than a fixed date. Pages are found through the fragment manager and read as flat text lists,
 * with the HTML of their web rows appended.
 */
package com.evvetia.axus;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import app.itinerary.fragments.AccommodationFragment;
import app.itinerary.fragments.ConciergeFragment;
import app.itinerary.fragments.CruiseFragment;
import app.itinerary.fragments.FlightFragment;
import app.itinerary.fragments.InsuranceFragment;
import app.itinerary.fragments.OtherBookingFragment;
import app.itinerary.fragments.PortFragment;
import app.itinerary.fragments.TourDetailFragment;
import app.itinerary.fragments.TransportationDetailFragment;
import app.itinerary.fragments.WebDetailScreen;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.activities.BookingDetailActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.BookingSummary;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingDetailTest extends AppTestCase {

  /** Signs in and taps the first itinerary row (Anna: 101, Ben: 201). */
  static ItineraryDetailActivity openItinerary(AppTestCase test, String code, String email) {
    ItineraryListActivity list = test.signIn(code, email);
    ListView rows = list.findViewById(R.id.itinerary_list);
    // A count above the header count means at least one real row has loaded.
    waitFor("itinerary rows", () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
    // Position headerCount is the first data row, below any header views.
    shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
    Intent intent = shadowOf(list).getNextStartedActivity();
    return test.start(Robolectric.buildActivity(ItineraryDetailActivity.class, intent));
  }

  /** The booking titles of the Itinerary tab, in list order. */
  static List<String> bookingTitles(ItineraryDetailActivity activity) {
    // The sticky-headers view wraps a plain ListView whose adapter holds the BookingSummary rows.
    // Every item is cast, so the titles come straight from the row models, not from the row views.
    ListView rows = ((StickyListHeadersListView) activity.findViewById(R.id.trips_list_activity)).getWrappedList();
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < rows.getAdapter().getCount(); i++) {
      titles.add(((BookingSummary) rows.getAdapter().getItem(i)).title);
    }
    return titles;
  }

  /** Taps the booking row with this title and starts the detail screen it asks for. */
  static BookingDetailActivity openBooking(AppTestCase test, ItineraryDetailActivity activity, String title) {
    ListView rows = ((StickyListHeadersListView) activity.findViewById(R.id.trips_list_activity)).getWrappedList();
    int row = bookingTitles(activity).indexOf(title);
    // When the title is missing, this fails and lists the titles present, instead of clicking
    // position -1.
    assertTrue(title + " in " + bookingTitles(activity), row >= 0);
    // No row view is needed; the row index is passed as both position and id.
    rows.performItemClick(null, row, row);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    return test.start(Robolectric.buildActivity(BookingDetailActivity.class, intent));
  }

  /** The page the pager shows. */
  static Fragment shownPage(BookingDetailActivity activity) {
    for (Fragment page : activity.getFragmentManager().getFragments()) {
      // Relies on the pager marking only its current page as user-visible. Neighbouring pages it
      // keeps built also have views, so checking the view alone would not pick the right page.
      if (page.getUserVisibleHint() && page.getView() != null) {
        return page;
      }
    }
    throw new AssertionError("no page shown");
  }

  private static String subtitle(BookingDetailActivity activity) {
    // String.valueOf turns a missing subtitle into "null", so the assertion reports a mismatch
    // instead of throwing.
    return String.valueOf(activity.getSupportActionBar().getSubtitle());
  }

  private static String heading(int days) {
    // Formats today plus the offset as abbreviated weekday, abbreviated month, day and year in US
    // English. A negative offset gives a past date, as for the bookings two days before today.
    return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("EEE, MMM d, yyyy", Locale.US));
  }

  /** The texts of a page plus the HTML its web rows load. */
  private static List<String> shown(View view) {
    List<String> shown = texts(view);
    addWebData(view, shown);
    return shown;
  }

  private static void addWebData(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // A WebView is a ViewGroup, so this branch comes first: it records the loaded HTML instead of
    // descending into the WebView. A WebView that loaded nothing adds null, which no expected
    // field matches.
    if (view instanceof WebView) {
      ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
      out.add(data == null ? null : data.data);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        addWebData(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  private static void assertPage(BookingDetailActivity activity, int position, Class<?> type, int day, String... fields) {
    ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
    // The pager jumped without smooth scrolling; idle lets the new page build and the activity
    // update its title and subtitle before they are read.
    idle();
    Fragment page = shownPage(activity);
    assertEquals("page " + position, type, page.getClass());
    assertEquals("Details", String.valueOf(activity.getTitle()));
    // The subtitle follows the shown page's day; for example, page 8, the cruise, expects
    // heading(2).
    assertEquals(heading(day), subtitle(activity));
    List<String> shown = shown(page.getView());
    for (String field : fields) {
      assertTrue(field + " on page " + position + ": " + shown, shown.contains(field));
    }
  }

  private static void assertInOrder(List<String> shown, String... texts) {
    // indexOfSubList needs the texts adjacent and in this order, so each label must be directly
    // followed by its value.
    assertTrue(List.of(texts) + " in " + shown, Collections.indexOfSubList(shown, List.of(texts)) >= 0);
  }

  @Test
  public void everyBookingTypeHasItsPageShowingTheSeedFields() {
    ItineraryDetailActivity itinerary = openItinerary(this, CODE, EMAIL);
    BookingDetailActivity detail = openBooking(this, itinerary, "SafeTrip travel insurance");
    // Every booking of the itinerary gets a page, whichever booking was tapped to open the detail.
    assertEquals(11, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());

    assertPage(detail, 0, InsuranceFragment.class, -2, "SafeTrip travel insurance", "POL-004417",
        "Comprehensive travel", "SafeTrip Assurance", "0800 000 500", "$96.00",
        "<p>Keep the policy number with your passport.</p>");
    assertPage(detail, 1, FlightFragment.class, -2, "London Heathrow (LHR) to Lisbon (LIS)",
        "Atlantic Skies · Operated by Skies Regional", "QX7P2L", "QX 214", "08:05 AM", "10:45 AM", "Check in",
        "Anna Traveler", "14A / Economy", "Mark Traveler", "0741234567891", "$412.00");
    assertPage(detail, 2, TransportationDetailFragment.class, -2, "Private transfer", "TR-55810", "11:15 AM",
        "11:55 AM", "Lisbon Airport (LIS)", "Mercedes V-Class", "Paid in full");
    assertPage(detail, 3, AccommodationFragment.class, -2, "Hotel Miradouro", "Rua do Miradouro 8, Lisbon",
        "Hotel profile", "03:00 PM", "11:00 AM", "River view double", "HM-88120", "King", "$155.00 / night",
        "<ul><li>Wi-Fi</li><li>Breakfast</li><li>Spa</li></ul>");
    assertPage(detail, 4, TourDetailFragment.class, -1, "Old town walking tour", "TOUR-3381", "09:30 AM",
        "12:30 PM", "Arch of Rua Augusta", "Guide: Rita");
    assertPage(detail, 5, ConciergeFragment.class, -1, "Dinner at Casa Esperanca", "CN-7781",
        "Anna Traveler", "Advisor desk", "Pay at venue");
    assertInOrder(shown(shownPage(detail).getView()), "Start time", "08:00 PM", "End time", "10:00 PM");
    assertPage(detail, 6, OtherBookingFragment.class, 0, "Spa afternoon", "Avenida da Liberdade 5, Lisbon",
        "https://spa.example.com", "<p>Bring a swimsuit.</p>");
    // Pages 7 and 10 are checked only for type and day; their content is a web page built from a
    // template.
    assertPage(detail, 7, WebDetailScreen.class, 1);
    assertPage(detail, 8, CruiseFragment.class, 2, "Atlantic island cruise", "Lisbon - Funchal", "CR-22019",
        "8142", "Balcony");
    assertInOrder(shown(shownPage(detail).getView()), "Embarkation", "04:00 PM", "Disembarkation", "08:00 AM");
    assertPage(detail, 9, PortFragment.class, 3, "Funchal, Madeira", "08:00 AM", "06:00 PM", "10 hours");
    assertPage(detail, 10, WebDetailScreen.class, 4);
  }

  @Test
  public void thePagerOpensAtTheTappedBooking() {
    ItineraryDetailActivity itinerary = openItinerary(this, CODE, EMAIL);
    BookingDetailActivity detail = openBooking(this, itinerary, "Atlantic island cruise");
    // The pager starts at the tapped booking's page, not at page 0.
    assertEquals(8, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
    assertEquals(CruiseFragment.class, shownPage(detail).getClass());
    assertTrue(texts(shownPage(detail).getView()).contains("Atlantic island cruise"));
    assertEquals(heading(2), subtitle(detail));
  }

  @Test
  public void theFallbackPageLoadsTheSummaryTemplateWithTheBookingAndOpensLinksOutside() {
    ItineraryDetailActivity itinerary = openItinerary(this, CODE, EMAIL);
    BookingDetailActivity detail = openBooking(this, itinerary, "Levada hike with picnic");
    WebView web = shownPage(detail).getView().findViewById(R.id.web_detail_detail);
    ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
    // The template is loaded with the app's asset folder as base, so relative references in it
    // resolve to bundled assets.
    assertEquals("file:///android_asset/", loaded.baseUrl);
    // [^;]* keeps the match inside the single statement that assigns summary, so the title must be
    // inside that object and not just anywhere on the page.
    assertTrue(loaded.data, Pattern.compile("var summary = \\{[^;]*\"title\":\"Levada hike with picnic\"").matcher(loaded.data).find());
    assertTrue(loaded.data, Pattern.compile("var overview = \\{[^;]*\"heading\":\"" + heading(4) + "\"").matcher(loaded.data).find());
    // The full detail object stays empty for this booking type.
    assertTrue(loaded.data, loaded.data.contains("var full = {};"));
    assertTrue(loaded.data, loaded.data.contains("color: #1E6FA8;"));
    // No template tags are left unfilled in the loaded HTML.
    assertFalse(loaded.data, loaded.data.contains("<%"));
    // no detail list holds this type, so there is no header image
    assertEquals(View.GONE, shownPage(detail).getView().findViewById(R.id.image_detail_detail).getVisibility());

    // Returning true means the WebView does not load the link itself; the activity starts an
    // ACTION_VIEW intent for it instead.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://walks.example.com/levada"));
    Intent opened = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("https://walks.example.com/levada", opened.getDataString());
  }

  @Test
  public void theCheckInAndHotelProfileButtonsOpenTheirPages() {
    ItineraryDetailActivity itinerary = openItinerary(this, CODE, EMAIL);
    BookingDetailActivity detail = openBooking(this, itinerary, "Flight QX 214");
    shownPage(detail).getView().findViewById(R.id.CheckInBtn).performClick();
    Intent checkIn = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, checkIn.getAction());
    // The check-in link points at a file the local stub serves, on the same port AppTestCase
    // starts it on.
    assertEquals("http://127.0.0.1:8765/files/check-in.html", checkIn.getDataString());

    ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(3, false);
    // Page 3 holds the accommodation booking, whose page has the profile button.
    idle();
    shownPage(detail).getView().findViewById(R.id.destination_profile_button).performClick();
    Intent profile = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, profile.getAction());
    assertEquals("http://127.0.0.1:8765/files/hotel-profile.html", profile.getDataString());
  }
}
