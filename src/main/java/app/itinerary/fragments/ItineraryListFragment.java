/*
 * Shows the traveler's itineraries in a ListView backed by an ItineraryListAdapter, with a
 * non-clickable organization logo header and, when the organization allows it, a clickable
 * past-trips row under it. The list comes from dataHolder.itineraries. refreshContent asks the
 * host BaseTravelActivity to load itineraries, and the ItinerariesLoadedEvent that delivers them
 * stores and re-sorts them into the adapter. A row tap or an ItinerarySelectedEvent opens either
 * the past-trips screen or a detail screen, passing a CommonDataHolder built from dataHolder.
 * onCreate must run before setupViews, because it creates the adapter that setupViews attaches.
 */
package app.itinerary.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.PastItineraryListActivity;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.models.utils.CommonDataHolder;

import adapters.ItineraryListAdapter;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import events.FirstPageEvent;
import events.ItinerariesLoadedEvent;
import events.ItinerarySelectedEvent;
import network.requests.RequestManager;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class ItineraryListFragment extends RefreshableDataFragment {

    private ListView listView;
    private ItineraryListAdapter adapter;

    /**
     * Row positions include header rows, so they are turned into adapter positions before an
     * itinerary is picked.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Intent intent;

            // Position 1 opens the past trips list when that header is enabled
            if (position == 1 && listView.getHeaderViewsCount() == 2 && (dataHolder.organization.isStaff() || !dataHolder.organization.isDisableTravelerLite())) {
                ((BaseTravelActivity) getActivity()).loadPastItineraries(true);
                // A header count of 2 means both the logo and past-trips headers exist, so
                // position 1 is the past-trips row. With no headers, position 1 is an ordinary
                // itinerary and takes the else branch.
                intent = new Intent(getActivity(), PastItineraryListActivity.class);
                intent.putExtra("data_holder", CommonDataHolder.from(dataHolder));
            } else {
                intent = new Intent(getActivity(), ItineraryDetailActivity.class);
                CommonDataHolder holder = CommonDataHolder.from(dataHolder);
                // With two headers, tapping position 3 reads adapter item 1. With no headers it
                // reads item 3.
                holder.itinerary = (Itinerary) adapter.getItem(position - listView.getHeaderViewsCount());
                intent.putExtra("data_holder", holder);
            }

            startActivity(intent);
        }
    };

    private RelativeLayout createLogoView(String logoUrl) {
        RelativeLayout logoView = new RelativeLayout(getActivity());
        // The 60 px padding goes above and below the logo only, not at the sides.
        int padding = 60;
        logoView.setPadding(0, padding, 0, padding);
        NetworkImageView imageView = new NetworkImageView(getActivity());
        // The same drawable is used while loading and on failure, so a placeholder logo always
        // shows.
        imageView.setErrorImageResId(R.drawable.default_logo);
        imageView.setDefaultImageResId(R.drawable.default_logo);

        try {
            imageView.setImageUrl(
                    logoUrl, RequestManager.getImageLoader());
            // If setImageUrl throws, this dark background is skipped, the stack trace is printed,
            // and the view is still returned.
            imageView.setBackgroundColor(getResources().getColor(R.color.background_dark));
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.addView(imageView);
        return logoView;
    }

    private ItineraryListAdapter createAdapter() {
        return new ItineraryListAdapter(getActivity());
    }

    @Override
    protected void setupViews() {
        listView = getView().findViewById(R.id.itinerary_list);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(itemClickListener);

        if (StringUtils.isNotEmpty(dataHolder.organization.logoUrl)) {
            // The logo header is not selectable. The past-trips header is only added after it, so
            // it always sits at position 1, which both click paths rely on.
            listView.addHeaderView(createLogoView(dataHolder.organization.logoUrl), dataHolder.organization.logoUrl, false);
            if (dataHolder.organization.isStaff() || !dataHolder.organization.isDisableTravelerLite()) {
                listView.addHeaderView(createPastTripsHeader(), R.string.past_trips, true);
            }
        }

        // Headers are added before setAdapter, which older Android versions require.
        listView.setAdapter(adapter);
        adapter.setShowCountdown(dataHolder.organization.mobileCountdown);
    }

    @Override
    protected boolean isContentReady() {
        // Content counts as ready only when ItineraryResponse.isCurrent accepts the stored list.
        return ItineraryResponse.isCurrent(dataHolder.itineraries);
    }

    @Override
    public void refreshContent(boolean pullToRefresh) {
        // The spinner is switched off again by onEvent(ItinerariesLoadedEvent) or refreshAdapter.
        setRefreshing(true);
        ((BaseTravelActivity) getActivity()).loadItineraries(pullToRefresh);
    }

    @Override
    protected void restoreContent(Bundle savedInstanceState) {
        // The Bundle is ignored, and the adapter is rebuilt from the list already held in
        // dataHolder.
        setItineraries(dataHolder.itineraries);
        refreshAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        adapter = createAdapter();
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager
                    .PERMISSION_GRANTED) {
                // The request is made on the activity with code 101, so the result goes to the
                // activity's callback, not to this fragment.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{
                                Manifest.permission.POST_NOTIFICATIONS},
                        101);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itinerary_list_fragment, container, false);
    }

    public void onEvent(ItinerariesLoadedEvent event) {
        // The spinner stops even when the event carries no list. A null list keeps the current
        // items.
        setRefreshing(false);
        ArrayList itineraries = event.itineraries;
        if (itineraries != null) {
            dataHolder.itineraries = itineraries;
            setItineraries(itineraries);
            refreshAdapter();
        }
    }

    public TextView createPastTripsHeader() {
        TextView pastHeader = new TextView(getActivity());
        String pastTripsText = getString(R.string.past_trips_link);
        // checkEmptyLabel gets both the resource text and the organization's own label to choose
        // what the row shows.
        pastHeader.setText(CommonDataHolder.checkEmptyLabel(pastTripsText, dataHolder.organization.labelViewPastTrips));
        pastHeader.setBackground(ResourcesCompat.getDrawable(
                getResources(), R.drawable.background_border_gray, null));
        // The row has a fixed height of 120 px.
        pastHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 120));
        pastHeader.setGravity(Gravity.CENTER_VERTICAL);
        pastHeader.setPadding(20, 0, 20, 0);
        pastHeader.setTextColor(getResources().getColor(R.color.gray_dark));
        pastHeader.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(getActivity(), R.drawable.ic_close_gray), null);
        return pastHeader;
    }

    public void setItineraries(ArrayList itineraries) {
        dataHolder.itineraries = itineraries;
        // Clearing first stops items from repeating across loads. Callers still need
        // refreshAdapter, because nothing here notifies the list.
        adapter.clear();
        adapter.addSorted(itineraries);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }


    public void onEvent(FirstPageEvent event) {
        // This does nothing before the refresh layout exists or while it is refreshing.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setEnabled(event.isFirstPage);
        }
    }


    public void onEvent(ItinerarySelectedEvent event) {

        if (event.position == 1 && (dataHolder.organization.isStaff() || !dataHolder.organization.isDisableTravelerLite())) {
            ((BaseTravelActivity)getActivity()).loadPastItineraries(true);
            Intent intent = new Intent(getActivity(), PastItineraryListActivity.class);
            intent.putExtra("data_holder", CommonDataHolder.from(dataHolder));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ItineraryDetailActivity.class);
            CommonDataHolder holder = CommonDataHolder.from(dataHolder);
            // For example, event position 4 reads adapter item 2.
            holder.itinerary = (Itinerary) adapter.getItem(event.position - 2);
            intent.putExtra("data_holder", holder);
            startActivity(intent);
        }
    }
}
