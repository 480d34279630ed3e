/*
 * Base screen that inflates a subclass layout, restores a CommonDataHolder from the launching
 * intent or saved state, and runs network requests whose work is scheduled on Application's IO
 * scheduler and whose callbacks arrive on the main thread. A successful login chains into
 * fetchOrganizationDetails. That fetch posts its result as an AuthenticatedEvent, which this same
 * activity receives in onEvent and hands to onOrganizationReceived. Itinerary and past-itinerary
 * results go to abstract hooks, with null meaning the request failed. Each request kind keeps one
 * Subscription field, unsubscribed before it is replaced and again in onDestroy.
 */
package com.evvetia.axus.activities;

import de.greenrobot.event.EventBus;

import events.AuthenticatedEvent;

import rx.Subscriber;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import adapters.NamedItem;

import app.api.AuthenticateRequest;
import app.api.ErrorReporter;
import app.api.ItineraryApi;
import app.api.OrganizationApi;

import remote.PastItinerariesFetcher;

import com.android.volley.AuthFailureError;

import util.AppUtils;
import util.Logger;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.models.GenericResponse;
import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public abstract class BaseTravelActivity extends AppCompatActivity {

  /**
   * Looked up in onCreate after the subclass layout is set; it stays null when that layout has no
   * progress_bar view, which showProgress tolerates.
   */
  private ProgressBar progressBar;
  private Subscription organizationSubscription;
  private Subscription loginSubscription;
  /**
   * Null when neither the intent extra nor saved state carries "data_holder"; loadItineraries and
   * loadPastItineraries read dataHolder.authCode and so need it set.
   */
  protected CommonDataHolder dataHolder;
  /**
   * Shared by loadItineraries and loadPastItineraries, so starting either one unsubscribes a
   * request still pending from the other.
   */
  private Subscription itinerarySubscription;
  /**
   * Created on the first getAppTypeface call and reused by every later call on this activity.
   */
  private Typeface typeface;

  /**
   * Called once in onCreate before any view lookup, so every findViewById in this class and its
   * subclasses searches this layout.
   */
  protected abstract int getLayoutId();

  /**
   * Receives null when the request fails, otherwise the list delivered by ItineraryApi; always
   * called on the main thread.
   */
  protected abstract void onItinerariesLoaded(final ArrayList result);
  /**
   * Receives null when the request fails, otherwise the list delivered by PastItinerariesFetcher.
   */
  protected abstract void onPastItinerariesLoaded(final ArrayList result);

  /**
   * Called from onCreate with the restored organization and from onEvent for each
   * AuthenticatedEvent, so it can run more than once per activity.
   */
  protected void onOrganizationReceived(final Organization organization) {
    // NO-OP
  }

   public void login(final String authCode, final String email, final boolean refresh) {
    // Calls unsubscribe() on the previous login subscription before replacing it, so the field only
    // ever holds the latest request.
    if (null != loginSubscription) {
      loginSubscription.unsubscribe();
    }

    // The request object is built with the default auth code resource, while the user's authCode,
    // email and refresh flag go to authenticate itself.
    loginSubscription = new AuthenticateRequest(
        getString(R.string.legacy_default_org_auth_code))
        .authenticate(authCode, email, refresh)
        .subscribeOn(Application.getIoScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          @Override
          public void onError(final Throwable throwable) {
            // The progress indicator is hidden before the failure is reported and signalled.
            showProgress(false);
            ErrorReporter.getInstance().report(throwable);
            // An AuthFailureError shows a toast and posts AuthenticatedEvent.create(); any other
            // error posts a "Failed to login" NamedItem instead.
            if (throwable instanceof AuthFailureError) {
              Toast.makeText(BaseTravelActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();
              EventBus.getDefault().post(AuthenticatedEvent.create());
            } else {
              EventBus.getDefault().post(new NamedItem("Failed to login"));
            }
          }

          @Override
          public void onCompleted() {
            // nothing to do here
          }

          @Override
          public void onNext(final Object response) {
            onLoginResponse((GenericResponse) response);
          }

          // A successful message leaves the progress indicator as it is; onOrganizationResponse in
          // the fetch started here hides it.
          public void onLoginResponse(final GenericResponse response) {
            if (response.isSuccessful()) {
              // The sign-in code is passed on as authCode, with the refresh flag set to true.
              fetchOrganizationDetails(authCode, true);
            } else {
              Toast.makeText(BaseTravelActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();

              EventBus.getDefault().post(AuthenticatedEvent.create());
            }
          }
        })
    ;
  }

  public void hideKeyboard(final EditText view) {
    final InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public void loadItineraries(final boolean refreshAllowed) {
    if (itinerarySubscription != null) {
      itinerarySubscription.unsubscribe();
    }

    // The API object is built with getAuthCode(), while the request carries dataHolder.authCode,
    // so a null dataHolder throws here.
    itinerarySubscription = new ItineraryApi(getAuthCode())
        .getItineraries(dataHolder.authCode, refreshAllowed)
        .subscribeOn(Application.getIoScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          @Override
          public void onError(final Throwable throwable) {
            showProgress(false);
            ErrorReporter.getInstance().report(throwable);
            // Passing null instead of a list is how subclasses learn that loading failed.
            onItinerariesLoaded(null);
          }

          @Override
          public void onCompleted() {
            // nothing to do here
          }

          @Override
          public void onNext(final Object result) {
            onItinerariesResponse((ArrayList) result);
          }

          public void onItinerariesResponse(final ArrayList result) {
                  showProgress(false);
                  // Remember the hash of the latest itineraries
                  if (result != null) {
                          // Stored in a static field, so the hash is shared by every activity in
                          // the process; a null result leaves the previous hash in place.
                          ItineraryResponse.MOST_RECENT_VERSION = ItineraryResponse.getHash(result);
                  }
                  onItinerariesLoaded(result);
          }
        });
  }

  // Performs the basic organization fetch using the specified authentication code.
  public void fetchOrganization(final String authCode) {
    // The same request as fetchOrganizationDetails, with the refresh flag off.
    fetchOrganizationDetails(authCode, false);
  }

  // Performs the main organization fetch using the specified authentication code.
  public void fetchOrganizationDetails(final String authCode, final boolean refresh) {
    if (null != organizationSubscription) {
      organizationSubscription.unsubscribe();
    }

    // Built with the default auth code resource; the authCode argument goes to getOrganization and
    // is also captured by the callbacks below.
    organizationSubscription = new OrganizationApi(getString(R.string.legacy_default_org_auth_code))
        .getOrganization(authCode, refresh)
        .subscribeOn(Application.getIoScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          @Override
          public void onError(final Throwable throwable) {
            showProgress(false);
            ErrorReporter.getInstance().report(throwable);
            // Same error split as in login, so both steps of the sign-in chain show and post the
            // same things on failure.
            if (throwable instanceof AuthFailureError) {
              Toast.makeText(BaseTravelActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();
              EventBus.getDefault().post(AuthenticatedEvent.create());
            } else {
              EventBus.getDefault().post(new NamedItem("Failed to login"));
            }
          }

          @Override
          public void onCompleted() {
            // nothing to do here
          }

          @Override
          public void onNext(final Object organization) {
            onOrganizationResponse((Organization) organization);
          }

          public void onOrganizationResponse(final Organization organization) {
                  // Keep track of the authentication code used for this organization.
                  FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                  // authCode is this method's argument; when reached through login it is the code
                  // that was passed to login.
                  crashlytics.setUserId(authCode);
                  crashlytics.setCustomKey("Set auth code", authCode);
                  showProgress(false);
                  // Every EventBus subscriber for AuthenticatedEvent receives this, including this
                  // activity's onEvent, which forwards the organization to onOrganizationReceived.
                  EventBus.getDefault().post(new AuthenticatedEvent(authCode, organization));
          }
        })
    ;
  }

  public void loadPastItineraries(Boolean refresh) {
      if (itinerarySubscription != null) {
        itinerarySubscription.unsubscribe();
      }
      // Uses the same itinerarySubscription field as loadItineraries and also reads
      // dataHolder.authCode, so dataHolder must be set.
      itinerarySubscription = new PastItinerariesFetcher(getAuthCode())
              .fetch(dataHolder.authCode, refresh)
              .subscribeOn(Application.getIoScheduler())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber() {
                  @Override
                  public void onError(final Throwable throwable) {
                    ErrorReporter.getInstance().report(throwable);
                    // As in loadItineraries, a null list tells the subclass that the request
                    // failed.
                    onPastItinerariesLoaded(null);
                  }

                  @Override
                  public void onCompleted() {
                    // nothing to do here
                  }

                  @Override
                  public void onNext(final Object result) {
                    onPastResponse((ArrayList) result);
                  }

                  public void onPastResponse(final ArrayList result) {
                    if (result != null) {
                      // Kept in its own static field, separate from the current-itinerary hash set
                      // in loadItineraries.
                      ItineraryResponse.MOST_RECENT_PAST_ITINERARY_VERSION = ItineraryResponse.getPastHash(result);
                    }
                    onPastItinerariesLoaded(result);
                  }
              });
  }

  /**
   * Returns the resource value regardless of dataHolder; subclasses can override it to change the
   * code that ItineraryApi and PastItinerariesFetcher are built with.
   */
  protected String getAuthCode() {
    return getString(R.string.legacy_default_org_auth_code);
  }

  public Typeface getAppTypeface() {
          if (null == typeface) {
                  typeface = Typeface.createFromAsset(getAssets(), "Fonts/OpenSans-Regular.ttf");
          }

          return typeface;
  }

  public int getPanelWidth() {
    // Panel width is 40% of the screen's x size, truncated by intValue: a 1080 px wide screen
    // gives 432, and 1081 px gives 432.4, cut to 432.
    final double generousScale = 40 / 100.0;
    return Double.valueOf(AppUtils.getScreenSize(this).x * generousScale).intValue();
  }


  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(getLayoutId());

    progressBar = findViewById(R.id.progress_bar);

    // getSerializableExtra returns null when the intent has no "data_holder" extra.
    dataHolder = (CommonDataHolder) getIntent()
        .getSerializableExtra("data_holder");

    // A saved "data_holder" value replaces the one from the intent.
    if (null != savedInstanceState && savedInstanceState.containsKey("data_holder")) {
      dataHolder = (CommonDataHolder) savedInstanceState
          .getSerializable("data_holder");
    }

    // Paired with EventBus.getDefault().unregister(this) in onDestroy.
    EventBus.getDefault().register(this);

    // The organization hook runs only when a data holder exists; the organization inside it may
    // still be null.
    if (null != dataHolder) {
      onOrganizationReceived(dataHolder.organization);
    }
  }

  @Override
  public void onDestroy() {
    // Reverses the onCreate registration, then calls unsubscribe() on the login, itinerary and
    // organization subscriptions before super.onDestroy.
    EventBus.getDefault().unregister(this);

    if (null != loginSubscription) {
      loginSubscription.unsubscribe();
    }

    if (null != itinerarySubscription) {
      itinerarySubscription.unsubscribe();
    }

    if (null != organizationSubscription) {
      organizationSubscription.unsubscribe();
    }

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home/Up goes back, except on the itinerary list
    if (item.getItemId() != android.R.id.home || this instanceof ItineraryListActivity) {
      return super.onOptionsItemSelected(item);
    }
    // Returning true marks the Home press as handled, so the default handling is skipped.
    onBackPressed();
    return true;
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written under the same key that onCreate reads, so the holder survives recreation such as
    // rotation.
    outState.putSerializable("data_holder", dataHolder);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public void showProgress(final boolean visible) {
    if (null != progressBar) {
      Logger.debug("testing", "=== true");
      // View.GONE also frees the bar's layout space, unlike View.INVISIBLE.
      progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setActionBarSubtitle(final String subtitle) {
    // Without an action bar the subtitle is not shown anywhere.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setSubtitle(AppUtils.styledText(getAppTypeface(), subtitle));
    }
  }

  public void setStyledTitle(final String title) {
     super.setTitle(AppUtils.styledText(getAppTypeface(), title));
  }


  /**
   * greenrobot EventBus calls methods named onEvent by parameter type while this activity is
   * registered. This runs for every AuthenticatedEvent posted between onCreate and onDestroy,
   * including those this class posts itself.
   */
  public void onEvent(final AuthenticatedEvent authenticationEvent) {
    onOrganizationReceived(authenticationEvent.organization);
  }
}
