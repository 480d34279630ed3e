/*
 * Lists the guide overviews under one menu id and lets the user drill into them. Every load runs
 * through loadGuides, which queries the guide database on a background scheduler and hands the
 * list to a caller-supplied Func1 on the main thread. The refreshContent mapper fills the adapter,
 * while the item-click mapper chooses between a detail screen and a nested list. Both paths share
 * one subscription field, so starting a load cancels the one still running. The header image comes
 * from the itinerary guide at guideIndex and is added before the adapter is attached.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.models.GuideOverview;
import app.api.GuideRepository;
import network.requests.RequestManager;
import util.ErrorLogger;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.ArrayList;

public class GuideListFragment extends RefreshableDataFragment {

    /**
     * Set by GuideListViewFragment.onViewChanged and cleared in its onDestroyView.
     */
    ListView                                listView;

    private String                          menuId;
    private String                          menuTitle;
    private String                          menuType;
    private int                             guideIndex;
    /**
     * Created once in onCreate, so it outlives view recreation. Notify-on-change is off, so
     * whoever changes it must call notifyDataSetChanged.
     */
    private ArrayAdapter                    adapter;
    private Subscription                    subscription;

    private final AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // ListView positions count header views, so the header count is subtracted.
                    // With the image header present, position 3 maps to adapter item 2.
                    final GuideOverview overview =
                            (GuideOverview) adapter.getItem(position - listView.getHeaderViewsCount());
                    // StringUtils.equals is null-safe, so a null menu type takes the else branch.
                    if (org.apache.commons.lang3.StringUtils.equals(menuType, "POI")) {
                        ((GuideDetailListActivity) getActivity()).showGuideDetail(overview);
                    } else {
                        // Looks up the tapped guide's children. An empty list opens its detail,
                        // and any children open it as another list. Because this shares the
                        // subscription field, a list load still running is cancelled.
                        loadGuides(overview.id, new Func1() {
                            @Override public Object call(Object o) {
                                return handleList((ArrayList) o);
                            }
                            public Void handleList(ArrayList list) {
                                if (list.isEmpty()) {
                                    ((GuideDetailListActivity) getActivity())
                                            .showGuideDetail(overview);
                                } else {
                                    ((GuideDetailListActivity) getActivity()).showGuide(overview);
                                }
                                // loadGuides does not use the Func1 result.
                                return null;
                            }
                        });
                    }
                }
            };

    private NetworkImageView createHeaderImage(String url) {
        NetworkImageView networkImageView = new NetworkImageView(getActivity());
        networkImageView.setErrorImageResId(R.drawable.header_placeholder_dark_gray);
        networkImageView.setDefaultImageResId(R.drawable.header_placeholder_dark_gray);
        // A failure while setting the URL is only printed, and the dark gray placeholders set
        // above remain.
        try {
            networkImageView.setImageUrl(url, RequestManager.getImageLoader());
            networkImageView.setBackgroundColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The height comes from the activity's panel width. CENTER_CROP below fills that box and
        // crops the overflow.
        int height = ((BaseTravelActivity) getActivity()).getPanelWidth();
        networkImageView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        networkImageView.setAdjustViewBounds(true);
        networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return networkImageView;
    }

    private void loadGuides(String id, final Func1 mapper) {
        // Cancels the previous load so that only one result handler is live at a time.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = new GuideRepository(getGuideActivity().getGuideDatabase())
                .getGuideOverviews(id)
                .subscribeOn(Application.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Delivered on the main thread, so the mapper may update the adapter and
                    // views.
                    @Override public void onNext(Object o) {
                        showGuides((ArrayList) o);
                    }
                    public void showGuides(ArrayList guideOverviews) {
                        mapper.call(guideOverviews);
                    }
                    @Override public void onError(Throwable t) {
                        ErrorLogger.logThrowable(t);
                    }
                    @Override public void onCompleted() { }
                });
    }

    @Override protected void setupViews() {
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override protected boolean isContentReady() {
        return false;
    }

    /**
     * showRefresh is not consulted; each refresh reloads the list for menuId.
     */
    @Override protected void refreshContent(boolean showRefresh) {
        loadGuides(menuId, new Func1() {
            @Override public Object call(Object o) {
                return handleGuides((ArrayList) o);
            }
            public Void handleGuides(ArrayList guideOverviews) {
                // With notify-on-change off, clear and addAll do not redraw the list; the single
                // notifyDataSetChanged below does.
                adapter.clear();
                adapter.addAll(guideOverviews);
                adapter.notifyDataSetChanged();
                return null;
            }
        });
    }

    @Override protected void restoreContent(Bundle savedInstanceState) {
        refreshContent(false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // guideIndex must be a valid index into the itinerary's guides, or get throws.
        String headerImageUrl = dataHolder.itinerary.guides.get(guideIndex).imageUrl;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(headerImageUrl)) {
            // Added as non-selectable and before setAdapter, which older platform versions require
            // for header views. The URL also serves as the header's data object.
            listView.addHeaderView(createHeaderImage(headerImageUrl), headerImageUrl, false);
        }
        listView.setAdapter(adapter);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the guide index, menu id, title and type from the arguments; getArguments must not
        // be null.
        guideIndex = getArguments().getInt("current_guide_index");
        menuId = getArguments().getString("MENU_ID");
        menuTitle = getArguments().getString("MENU_TITLE");
        menuType = getArguments().getString("MENU_TYPE");
        // Uses the platform one-line item layout, so each overview is shown through its toString.
        adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1);
        adapter.setNotifyOnChange(false);
    }

    @Override public void onDestroy() {
        // Cancelled in onDestroy rather than onDestroyView, so a load started before a view
        // rebuild can still deliver to the adapter.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        // Reapplied on each resume.
        setActionBarSubtitle(menuTitle);
    }

    protected GuideDetailListActivity getGuideActivity() {
        return (GuideDetailListActivity) getActivity();
    }
}
