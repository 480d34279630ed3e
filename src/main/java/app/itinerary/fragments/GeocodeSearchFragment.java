/*
 * Lets the user search a server-provided list of geocodes and add the selected ones to the
 * itinerary. onCreate retains the instance, creates the adapter and starts loading, and the loaded
 * geocodes fill the adapter. setupViews connects the search view's text to the adapter's filter.
 * submitSelectedGeocodes either sends the selection and finishes the activity with
 * RESULT_FIRST_USER, or finishes with RESULT_CANCELED when nothing is selected. Progress is shown
 * through the host BaseTravelActivity rather than a view of its own.
 */
package app.itinerary.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SearchView;

import adapters.GeocodeAdapter;
import app.api.ErrorReporter;
import app.api.GeocodeRequest;
import rx.Subscriber;
import scheduler.MainThreadSchedulers;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.models.AddGeocodesResponse;
import com.evvetia.axus.models.Geocode;
import com.evvetia.axus.models.GetGeocodesResponse;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearchFragment extends BaseRefreshFragment {
    public static final String TAG = "b";

    private GeocodeAdapter adapter;
    private CommonDataHolder dataHolder;

    /**
     * Assigned from view lookups by InjectableGeocodeSearchFragment and cleared when its view is
     * destroyed.
     */
    ListView listView;

    SearchView searchView;

    /**
     * Needs no auth code. On error the adapter keeps whatever it held, which is nothing on first
     * load.
     */
    private void loadGeocodes() {
        setRefreshing(true);
        new GeocodeRequest(getString(R.string.api_base_url)).getGeocodes()
            .subscribeOn(Application.getBackgroundScheduler())
            .observeOn(MainThreadSchedulers.getMainThreadScheduler())
            .subscribe(new Subscriber() {

                @Override
                public void onNext(Object response) {
                    handleResponse((GetGeocodesResponse) response);
                }

                public void handleResponse(GetGeocodesResponse response) {
                    adapter.setItems(response.geocodes);
                    setRefreshing(false);
                }

                @Override
                public void onError(Throwable exception) {
                    ErrorReporter.getInstance().report(exception);
                    setRefreshing(false);
                }

                @Override
                public void onCompleted() {
                }
            });
    }

    private GeocodeAdapter createAdapter() {
        return new GeocodeAdapter(getActivity());
    }

    /**
     * Submitting and each keystroke both filter, so the list narrows while the user types.
     * Returning true marks the event as handled.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            adapter.getFilter().filter(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            adapter.getFilter().filter(query);
            return true;
        }
    };

    @Override
    protected void setupViews() {
        searchView.setOnQueryTextListener(queryListener);
        // setIconified(false) opens the search field instead of showing only its icon.
        searchView.setIconified(false);
        listView.setAdapter(adapter);
        getView().findViewById(R.id.search_parent).requestFocus();
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        BaseTravelActivity act = ((BaseTravelActivity) getActivity());
        if (act != null) {
            act.showProgress(refreshing);
        }
    }

    public void submitSelectedGeocodes() {
        List<GeocodeAdapter.GeocodeItem> selectedItems = adapter.getSelectedItems();
        List<Geocode> geocodes = new ArrayList<Geocode>();
        for (GeocodeAdapter.GeocodeItem item : selectedItems) {
            geocodes.add(item.geocode);
        }
        // An empty selection sends no request and reports RESULT_CANCELED.
        if (geocodes.size() > 0) {
            setRefreshing(true);
            new GeocodeRequest(getString(R.string.api_base_url)).addGeocodes(
                dataHolder.authCode, dataHolder.itinerary.key, geocodes)
                .subscribeOn(Application.getBackgroundScheduler())
                .observeOn(MainThreadSchedulers.getMainThreadScheduler())
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object response) {
                        handleResponse((AddGeocodesResponse) response);
                    }

                    public void handleResponse(AddGeocodesResponse response) {
                        final Activity act = getActivity();
                        if (act != null) {
                            // RESULT_FIRST_USER tells the caller that geocodes were added. On
                            // error the activity stays open and only the progress is hidden.
                            act.setResult(Activity.RESULT_FIRST_USER);
                            act.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        ErrorReporter.getInstance().report(exception);
                        setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
        // With the instance retained, onCreate does not run again on a configuration change, so
        // the adapter and the load started below survive a rotation instead of restarting.
        setRetainInstance(true);
        adapter = createAdapter();
        loadGeocodes();
    }

}
