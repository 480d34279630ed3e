/*
 * Lists the itinerary's guides and opens them. The adapter is built in onCreate and refilled from
 * the data holder's itinerary in restoreContent or from each ItineraryUpdatedEvent. Each refill is
 * followed by refreshList, which redraws and stops the refresh indicator. Tapping a guide opens
 * GuideDetailListActivity with a copy of the data holder when the guide's file is downloaded, and
 * otherwise starts its download. The add button opens AddGuidesActivity for a result; a
 * RESULT_FIRST_USER reply reloads the itineraries through the host activity.
 */
package app.itinerary.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvetia.axus.R;
import com.evvetia.axus.activities.AddGuidesActivity;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import adapters.GuideListAdapter;
import events.ItineraryUpdatedEvent;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.Guide;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;

public class ItineraryGuidesFragment extends RefreshableDataFragment {

    /**
     * Set by ItineraryGuidesViewFragment.onViewChanged and cleared in its onDestroyView.
     */
    protected ListView                     listView;
    protected TextView                     emptyMessage;
    protected Button                       addGuidesButton;

    /**
     * Created once per fragment instance in onCreate, so it survives view recreation.
     */
    private GuideListAdapter               adapter;

    protected void setupViews() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setEmptyView(emptyMessage);
        String noGuidesToDisplay =
                dataHolder.checkEmptyLabel(
                        getString(R.string.text_no_guides_to_display),
                        dataHolder.itinerary.labelNoGuidesToDisplay);
        emptyMessage.setText(noGuidesToDisplay);
        // Pull-to-refresh stays enabled only while the list is scrolled to its very top. For
        // example, first visible item 0 with its top at -12 px disables it, while an empty list
        // counts as top 0 and enables it.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int top = (listView.getChildCount() == 0)
                        ? 0 : listView.getChildAt(0).getTop();
                refreshLayout.setEnabled((firstVisibleItem == 0 && top >= 0));
            }
        });
        // The button is made visible and wired only when the itinerary allows adding guides;
        // otherwise its layout state is left as is.
        if (dataHolder.itinerary.canAddGuides) {
            addGuidesButton.setVisibility(View.VISIBLE);
            addGuidesButton.setOnClickListener(addClickListener);
        }
    }

    @Override protected boolean isContentReady() {
        return true;
    }
    /**
     * Delegates to the host activity; the cast throws if the host is not a BaseTravelActivity.
     */
    @Override protected void refreshContent(boolean showRefresh) {
        ((BaseTravelActivity)getActivity()).loadItineraries(showRefresh);
    }
    @Override protected void restoreContent(Bundle savedInstanceState) {
        // Rebuilds the list from the itinerary already held instead of loading it again.
        showItinerary(dataHolder.itinerary);
        refreshList();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches addClickListener. Only a RESULT_FIRST_USER reply shows the
        // indicator and reloads, and other request codes go to super.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_FIRST_USER) {
                setRefreshing(true);
                refreshContent(true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
    }

    /**
     * Replaces the list with the event's itinerary; a null itinerary leaves everything unchanged.
     */
    public void onEvent(ItineraryUpdatedEvent event) {
        Itinerary itinerary = event.itinerary;
        if (itinerary != null) {
            showItinerary(itinerary);
            refreshList();
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    final Guide guide = (Guide) adapter.getItem(position);
                    String noApplicationMessage =
                            dataHolder.checkEmptyLabel(
                                    getString(R.string.text_no_application_for_filetype),
                                    dataHolder.itinerary.labelNoApplicationForFiletype);
                    String pleaseDownloadMessage =
                            dataHolder.checkEmptyLabel(
                                    getString(R.string.message_please_download),
                                    dataHolder.itinerary.labelHaveNotDownloaded);
                    // A guide is opened only when its URL is recorded as downloaded. Otherwise the
                    // user is told, and the activity starts the download.
                    if(Downloads.getDownloadsFromPref().isUrlDownloaded(guide.url())) {
                        try {
                            // Sends a copy of the holder, with the current itinerary set on it
                            // explicitly.
                            CommonDataHolder holder = CommonDataHolder.from(dataHolder);
                            holder.itinerary = dataHolder.itinerary;
                            Intent intent = new Intent(getActivity(), GuideDetailListActivity.class);
                            intent.putExtra("data_holder", holder);
                            // Index into the itinerary's guides, with any header views excluded
                            // from the position.
                            intent.putExtra("current_guide_index",
                                    position - listView.getHeaderViewsCount());
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignore) {
                            Toast.makeText(
                                    getActivity(), noApplicationMessage, Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        // This cast requires the host to be an ItineraryDetailActivity.
                        Toast.makeText(
                                getActivity(), pleaseDownloadMessage, Toast.LENGTH_LONG).show();
                        ((ItineraryDetailActivity) getActivity()).downloadFile(guide, true);
                    }
                }
            };

    private final View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            final Intent intent = new Intent(getActivity(), AddGuidesActivity.class);
            CommonDataHolder holder = CommonDataHolder.from(dataHolder);
            holder.itinerary = dataHolder.itinerary;
            intent.putExtra("data_holder", holder);
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Redraws from the adapter and clears the refresh indicator; restoreContent and onEvent call
     * it after showItinerary.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }

    public GuideListAdapter createAdapter() {
        return new GuideListAdapter(getActivity());
    }

    /**
     * Also replaces the itinerary in the shared data holder, so later clicks and labels use it.
     * The adapter contents are swapped as a whole.
     */
    public void showItinerary(Itinerary itinerary) {
        this.dataHolder.itinerary = itinerary;
        adapter.clear();
        adapter.addAll(itinerary.guides);
    }
}
