/*
 * Shows either the sign-in screen or the itinerary list in one container, depending on User
 * authentication and on AuthenticatedEvent. An authenticated event builds dataHolder from the
 * event and shows the list; logout or an authentication error clears it and returns to sign-in.
 * Itinerary results from the base class are re-posted on EventBus, and loaded lists are copied
 * into dataHolder while it exists. The action bar carries a custom title with a logout button, and
 * a menu item flips night mode and restarts the activity.
 */
package com.evvetia.axus.activities;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

import events.AuthenticatedEvent;
import events.ItinerariesEvent;
import events.ItinerariesLoadedEvent;

import app.itinerary.fragments.ItineraryListFragment;
import app.itinerary.fragments.SignInFragmentViewBinder;

import registration.DeviceRegistrationApi;

import scheduler.MainThreadSchedulers;

import androidx.appcompat.app.AppCompatDelegate;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvetia.axus.R;
import com.evvetia.axus.models.FCMRegisteredResponse;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.User;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class ItineraryListActivity extends BaseTravelActivity {
  /**
   * Set from the configuration in onCreate and read by onPrepareOptionsMenu to label the
   * night-mode item.
   */
  boolean darkMode = false;
  /**
   * Last title shown in the action bar; showSignIn shows it again.
   */
  String title = "";

  /**
   * Clearing dataHolder also makes later ItinerariesLoadedEvents skip the update.
   */
  private void confirmLogout(DialogInterface dialog, int which) {
    dialog.dismiss();
    User.invalidate();
    this.dataHolder = null;
    showSignIn();
  }

  private static void cancelLogout(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Called from the show listener because AlertDialog creates its buttons only once it is shown.
   */
  private void styleDialogButtons(AlertDialog dialog, DialogInterface shown) {
    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        .setTextColor(getResources().getColor(R.color.red));
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        .setTextColor(getResources().getColor(R.color.red));
  }

  private void showLogoutDialog(View logoutIcon) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("");
    builder.setMessage(getResources().getString(R.string.global_logout_question));
    AlertDialog dialog;
    builder.setPositiveButton("YES", this::confirmLogout);
    builder.setNegativeButton("NO", ItineraryListActivity::cancelLogout);
    dialog = builder.create();
    dialog.setOnShowListener(shown -> styleDialogButtons(dialog, shown));
    dialog.show();
  }

  private void showItineraries() {
    Fragment fragment = new ItineraryListFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("data_holder", dataHolder);
    fragment.setArguments(bundle);
    // commitAllowingStateLoss lets the swap happen even after state was saved, at the cost of
    // possibly losing it on restore.
    getFragmentManager().beginTransaction()
        .replace(R.id.menu_activity_holder, fragment)
        .commitAllowingStateLoss();
  }

  private void showSignIn() {
    setStyledTitle(title);
    SignInFragmentViewBinder signInScreen = new SignInFragmentViewBinder();
    getFragmentManager().beginTransaction()
        .replace(R.id.menu_activity_holder, signInScreen)
        .commitAllowingStateLoss();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ob_activity_itinerary_menu;
  }

  @Override
  protected void onItinerariesLoaded(ArrayList itineraries) {
    EventBus.getDefault().post(new ItinerariesLoadedEvent(itineraries));
  }

  @Override
  protected void onPastItinerariesLoaded(ArrayList itineraries) {
    EventBus.getDefault().post(new ItinerariesEvent(itineraries));
  }

  @Override
  protected void onOrganizationReceived(Organization organization) {
    // A null organization falls back to the generic travel title.
    setStyledTitle(organization != null ? organization.agencyName : getString(R.string.global_travel));
  }

  @SuppressLint("InflateParams")
  @Override
  public void setStyledTitle(String name) {
    // Nothing happens, and title is not stored, without an action bar. Each call inflates a fresh
    // header, so the logout button's visibility reflects authentication at the time of the call.
    if (getSupportActionBar() != null) {
      title = name;
      getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.ob_logged_in_header, null);
      TextView titleView = actionBarLayout.findViewById(R.id.tv_title);
      ImageView logout = actionBarLayout.findViewById(R.id.action_logout);
      logout.setVisibility(User.isAuthenticated() ? View.VISIBLE : View.GONE);
      logout.setOnClickListener(this::showLogoutDialog);
      titleView.setText(name);
      getSupportActionBar().setCustomView(actionBarLayout, new androidx.appcompat.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  /** Called by the sign-in form once the user is signed in: registers this device for push messages. */
  public void onAuthenticated(String authCode) {
    // The token arrives asynchronously; registerDevice runs only when it succeeds.
    FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::registerDevice);
  }

  public void registerDevice(String gcm) {
    // Registration runs on the IO scheduler and its result is handled on the main thread, where
    // the returned device token is stored through User.setGCM.
    new DeviceRegistrationApi(FirebaseMessaging.getInstance()
        .getToken(), getString(R.string.url_base_devices), getAuthCode(), getPackageName(), getString(R.string.app_general_email))
        .register(gcm)
        .subscribeOn(Schedulers.io())
        .observeOn(MainThreadSchedulers.getMainThreadScheduler())
        .subscribe(new Subscriber() {
          public void handleResponse(FCMRegisteredResponse response) {
            User.setGCM(response.deviceToken);
          }

          @Override
          public void onNext(Object response) {
            handleResponse((FCMRegisteredResponse) response);
          }

          @Override
          public void onError(Throwable error) {
          }

          @Override
          public void onCompleted() {
          }
        });
  }

  @Override
  public void onEvent(AuthenticatedEvent event) {
    // Acts only while a user is authenticated. An event with an error logs the user out as logout
    // does; otherwise a new holder is built from the event and the list replaces what the
    // container showed.
    super.onEvent(event);
    if (User.isAuthenticated()) {
      if (event.hasError()) {
        User.invalidate();
        this.dataHolder = null;
        showSignIn();
      } else {
        this.dataHolder = CommonDataHolder.from(event);
        showItineraries();
      }
    }
  }

  public void onEvent(ItinerariesLoadedEvent event) {
    // A null list leaves the current itineraries in place; after logout there is no holder to fill.
    if (event.itineraries != null && this.dataHolder != null) {
      this.dataHolder.itineraries = event.itineraries;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    LinearLayout layout = findViewById(R.id.main_screen);
    switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {

      case Configuration.UI_MODE_NIGHT_YES:
        layout.setBackgroundColor(Color.BLACK);
        break;

      case Configuration.UI_MODE_NIGHT_NO:
        layout.setBackgroundColor(Color.WHITE);
        break;

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The dark flag and the default night mode follow the configuration. Dark sets MODE_NIGHT_YES
    // and light sets MODE_NIGHT_NO, the same values the menu toggle uses.
    int currentMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    switch (currentMode) {
      case Configuration.UI_MODE_NIGHT_YES:
        darkMode = true;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        break;
      case Configuration.UI_MODE_NIGHT_NO:
        darkMode = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        break;
    }


    // Three paths: signed in without a holder, show progress and fetch the organization; signed in
    // with a holder, re-post AuthenticatedEvent so onEvent rebuilds the list; signed out on a
    // fresh start, show sign-in. A signed-out restore leaves the restored fragment as it is.
    if (User.isAuthenticated()) {
      if (this.dataHolder == null) {
        showProgress(true);
        fetchOrganization(User.getAuthCode());
      } else {
        EventBus.getDefault().post(new AuthenticatedEvent(this.dataHolder.authCode, this.dataHolder.organization));
      }
    } else {
      if (savedInstanceState == null) {
        showSignIn();
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.options_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case R.id.action_switch:

// To change the night mode from previous state to now state
        if (item.getTitle().equals("Light")) {
          item.setIcon(R.drawable.ic_dark_mode);
          item.setTitle("Dark");
          AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
          item.setIcon(R.drawable.ic_light_mode);
          item.setTitle("Light");
          AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
// Restart this activity so the new mode takes effect.
        finish();
        // finish plus startActivity with the same intent restarts the screen.
        startActivity(getIntent());
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Each time the menu is prepared, the title, icon and default night mode are set again from
    // darkMode. The icon is mutated before tinting so the filter stays on this menu item's icon.
    MenuItem item = menu.findItem(R.id.action_switch);
    item.setVisible(true);
    int mode;
    if (darkMode) {
      item.setIcon(R.drawable.ic_dark_mode);
      item.setTitle("Dark");
      mode = AppCompatDelegate.MODE_NIGHT_YES;
    } else {
      item.setIcon(R.drawable.ic_light_mode);
      item.setTitle("Light");
      mode = AppCompatDelegate.MODE_NIGHT_NO;
    }
    AppCompatDelegate.setDefaultNightMode(mode);
    item.getIcon().mutate().setColorFilter(
        getResources().getColor(R.color.icon_tint), PorterDuff.Mode.SRC_IN);
    return super.onPrepareOptionsMenu(menu);
  }
}
