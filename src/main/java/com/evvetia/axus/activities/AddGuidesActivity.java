/*
 * Hosts a geocode search fragment and lets the user submit the geocodes chosen in it from the
 * action bar. On creation it puts a custom heading view in the action bar, with text from
 * CommonDataHolder.checkEmptyLabel given the default title string and the itinerary's add-guides
 * label. It then places the fragment in the container, reusing one already registered under the
 * fragment's tag. The save item, retitled as done, shows progress and asks that fragment to submit
 * its selection. Night-mode configuration changes switch the root layout background between white
 * and black.
 */
package com.evvetia.axus.activities;

import app.itinerary.fragments.GeocodeSearchFragment;
import app.itinerary.fragments.InjectableGeocodeSearchFragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.evvetia.axus.R;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;

public class AddGuidesActivity extends BaseTravelActivity {

    /**
     * The fragment shown in the container. submitGeocodes casts it to GeocodeSearchFragment, so
     * showFragment must have set it before the save action runs.
     */
    private Fragment contentFragment;

    private void showFragment() {
        FragmentManager fragmentManager = getFragmentManager();

        // Looking the fragment up by tag first means one restored by the FragmentManager after
        // recreation is reused, not duplicated. Only a newly built fragment gets the data holder
        // as its "data_holder" argument.
        contentFragment = fragmentManager.findFragmentByTag(GeocodeSearchFragment.TAG);
        if (contentFragment == null) {
            contentFragment = new InjectableGeocodeSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_holder", dataHolder);
            contentFragment.setArguments(bundle);
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace uses the same tag the lookup searches for, so the next showFragment call finds
        // this instance.
        fragmentTransaction.replace(R.id.fragment_container, contentFragment, GeocodeSearchFragment.TAG);
        fragmentTransaction.commit();
    }

    private void submitGeocodes() {
        showProgress(true);
        ((GeocodeSearchFragment) contentFragment).submitSelectedGeocodes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_geocode_fragment;
    }

    @Override
    protected void onItinerariesLoaded(ArrayList itineraryList) {

    }

    @Override
    protected void onPastItinerariesLoaded(ArrayList itineraryList) {

    }

    @Override
    public void setStyledTitle(String title) {
        // Without a support action bar the title is skipped without error.
        if (getSupportActionBar()==null) return;

        ActionBar.LayoutParams actionBarLayout = null;
        // Passing DISPLAY_SHOW_CUSTOM alone replaces every other display flag, so the standard
        // title and home icon are hidden and only the inflated heading view shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ViewGroup headingView = (ViewGroup)getLayoutInflater().inflate(R.layout.edit_form_heading_view, null);
        TextView textView = headingView.findViewById(R.id.heading_text);
        textView.setText(title);
        // MATCH_PARENT in both directions lets the heading view fill the action bar's custom area.
        actionBarLayout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        getSupportActionBar().setCustomView(headingView, actionBarLayout);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout layout = findViewById(R.id.add_guides_root);
        // Masking uiMode keeps only the night bits. UI_MODE_NIGHT_UNDEFINED matches neither case
        // and leaves the background unchanged.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                layout.setBackgroundColor(Color.WHITE);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                layout.setBackgroundColor(Color.BLACK);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataHolder has to be populated by the base class's onCreate, because its itinerary label
        // is read straight after super.onCreate.
        setStyledTitle(CommonDataHolder.checkEmptyLabel(getString(R.string.title_choose_geocodes), dataHolder.itinerary.labelAddGuides));
        showFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        MenuItem item = menu.findItem(R.id.action_save);
        // The shared save menu is reused with its item retitled to done. The null check covers a
        // menu without action_save.
        if (item != null) item.setTitle(R.string.actionbar_title_menu_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            submitGeocodes();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
