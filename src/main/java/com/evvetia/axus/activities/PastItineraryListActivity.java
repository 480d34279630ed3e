/*
 * Shows past trips: onCreate puts a PastItinerariesFragment into the container, passing the data
 * holder as an argument, and replaces the action bar title with a custom header. The base class
 * passes past-itinerary results to this activity, which posts them as an ItinerariesEvent. This
 * activity's onEvent then copies any non-null list into dataHolder.pastItineraries. Night mode
 * changes recolor the background layout.
 */
package com.evvetia.axus.activities;

import de.greenrobot.event.EventBus;

import events.ItinerariesEvent;

import app.itinerary.fragments.PastItinerariesFragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvetia.axus.R;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;

public class PastItineraryListActivity extends BaseTravelActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_past_traveling_list;
  }

  /**
   * Results for current itineraries are ignored on this screen.
   */
  @Override
  protected void onItinerariesLoaded(final ArrayList result) {

  }
  @Override
  protected void onPastItinerariesLoaded(final ArrayList result)  {
    // Results go out wrapped in an ItinerariesEvent through EventBus.getDefault(); onEvent below
    // takes the same event type.
    EventBus.getDefault().post(new ItinerariesEvent(result));
  }


  private void addPastFragment() {
    final Fragment fragment = new PastItinerariesFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("data_holder", dataHolder);
    fragment.setArguments(bundle);
    // replace leaves only this fragment in the container; commitAllowingStateLoss lets the commit
    // go through even after instance state has been saved.
    getFragmentManager().beginTransaction()
        .replace(R.id.container, fragment)
        .commitAllowingStateLoss();
  }

  public void addEmptyLabelHeader () {
    // Header setup is skipped entirely when there is no action bar.
    if (getSupportActionBar() != null) {

      // Disable the default and enable the custom
      getSupportActionBar().setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);

      // Inflate your custom layout
      final ViewGroup customNav = (ViewGroup) getLayoutInflater().inflate(R.layout.trip_empty_header, null);

      ((TextView) customNav.findViewById(R.id.text_trip_empty_header)).setText(
              CommonDataHolder.checkEmptyLabel(getString(R.string.label_past), dataHolder.organization.labelPastTrips)
      );

      // Apply the custom view
      final androidx.appcompat.app.ActionBar.LayoutParams layoutParams =
              new androidx.appcompat.app.ActionBar.LayoutParams(
                      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      getSupportActionBar().setCustomView(customNav, layoutParams);
      getSupportActionBar().setDisplayShowCustomEnabled(true);
    }
  }

  public void onEvent(final ItinerariesEvent event) {
    // A null list is ignored, so the past itineraries stored earlier are kept.
    if (event.pastItineraries != null) {
      dataHolder.pastItineraries = event.pastItineraries;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Android calls this only for changes the activity declares it handles; otherwise the activity
    // is recreated instead.
    super.onConfigurationChanged(newConfig);
    //update layout based on night mode
    // change background of layouts
    LinearLayout background = findViewById(R.id.background_layout);
    // Masking uiMode keeps only the night bits; UNDEFINED leaves the current background as it is.
    int nightModeFlags =
            newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    switch (nightModeFlags) {
      case Configuration.UI_MODE_NIGHT_YES:
        background.setBackgroundColor(Color.BLACK);
        break;

      case Configuration.UI_MODE_NIGHT_NO:
        background.setBackgroundColor(Color.WHITE);
        break;

      case Configuration.UI_MODE_NIGHT_UNDEFINED:
        break;
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // super.onCreate must run first because it sets the layout and restores dataHolder, which both
    // the fragment arguments and the header use.
    super.onCreate(savedInstanceState);
    addPastFragment();
    addEmptyLabelHeader();
  }
}
