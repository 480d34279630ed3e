/*
 * Browses a downloaded guide, stored as a local SQLite file, through list and detail fragments.
 * onCreate reads the guide index from the intent, opens that guide's database read-write and, on
 * first creation, shows the top-level list. getGuideDatabase exposes the open database, and
 * showGuide and showGuideDetail are the public entry points for going deeper. Nested lists and
 * detail views go on the fragment back stack, which back presses pop before the activity finishes,
 * and the database is closed in onDestroy.
 */
package com.evvetia.axus.activities;

import app.itinerary.fragments.GuideDetailViewFragment;
import app.itinerary.fragments.GuideListViewFragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evvetia.axus.R;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.GuideOverview;

import java.util.ArrayList;

public class GuideDetailListActivity extends BaseTravelActivity {
    /**
     * Index into dataHolder.itinerary.guides of the guide being browsed. It is passed to every
     * fragment as "current_guide_index".
     */
    private int currentGuideIndex;
    /**
     * Open from onCreate until onDestroy, and shared with fragments through getGuideDatabase.
     */
    private SQLiteDatabase guideDatabase;

    private void openGuideDatabase(){
        // The guide's local file path, resolved against the download records read from
        // preferences, is parsed as a URI and its path part is opened. openDatabase throws if the
        // file cannot be opened.
        guideDatabase = SQLiteDatabase.openDatabase(Uri.parse(dataHolder.itinerary.guides.get(currentGuideIndex).getLocalFilePath(Downloads.getDownloadsFromPref())).getPath(), null,SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_detail_list;
    }

    @Override
    protected void onItinerariesLoaded(ArrayList itineraryList) {

    }

    private void showGuideList(GuideOverview guide){
        Fragment guideListFragment = new GuideListViewFragment();
        FragmentManager fragmentManager = getFragmentManager();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data_holder", dataHolder);
        arguments.putInt("current_guide_index", currentGuideIndex);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, guideListFragment);
        // With a guide, the list is a nested menu identified by id and type, pushed on the back
        // stack under "id_type". Without one it is the root list, titled with the guide's name and
        // not put on the back stack, so back from it leaves the activity.
        if (guide!=null){
            arguments.putString("MENU_ID", guide.id);
            arguments.putString("MENU_TYPE", guide.type);
            arguments.putString("MENU_TITLE", guide.name);
            fragmentTransaction.addToBackStack(guide.id + "_" + guide.type);
        }
        else{
            arguments.putString("MENU_TITLE", dataHolder.itinerary.guides.get(currentGuideIndex).name());
        }
        // Arguments are attached before commit, so the fragment has them when the transaction
        // executes.
        guideListFragment.setArguments(arguments);
        fragmentTransaction.commit();
    }

    @Override
    protected void onPastItinerariesLoaded(ArrayList itineraryList) {

    }

    public SQLiteDatabase getGuideDatabase() {
        return guideDatabase;
    }

    public void showGuideDetail(GuideOverview guide) {
        Fragment guideDetailFragment = new GuideDetailViewFragment();
        FragmentManager fragmentManager = getFragmentManager();

        Bundle arguments = new Bundle();
        arguments.putSerializable("data_holder", dataHolder);
        arguments.putInt("current_guide_index", currentGuideIndex);
        arguments.putString("MENU_ID", guide.id);
        arguments.putString("MENU_TITLE", guide.name);
        arguments.putString("POI_ID", guide.poiid);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, guideDetailFragment);
        // An unnamed back stack entry, so back returns to the list that was showing.
        fragmentTransaction.addToBackStack(null);
        guideDetailFragment.setArguments(arguments);
        fragmentTransaction.commit();
    }

    public void showGuide(GuideOverview guide) {
        showGuideList(guide);
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment level per press. Only with an empty back stack does the default
        // behaviour finish the activity.
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LinearLayout layout = findViewById(R.id.guide_detail_list_root);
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
        currentGuideIndex = getIntent().getIntExtra("current_guide_index", 0);
        openGuideDatabase();
        // On recreation the FragmentManager restores the fragments already shown, so the root list
        // is only added on first creation. The database is still reopened every time, because it
        // is not saved.
        if (savedInstanceState == null) {
            showGuideList(null);
        }
    }

    @Override
    public void onDestroy(){
        // Closing here pairs with the open in onCreate; fragments must not use the database after
        // this point.
        if (guideDatabase!=null){
            guideDatabase.close();
        }
        super.onDestroy();
    }
}
