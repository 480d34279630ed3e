/*
 * Binds the list, empty message and add button of ItineraryGuidesFragment from
 * fragment_itinerary_guides. onCreate registers this fragment with its own notifier, and
 * onViewCreated fires it. onViewChanged then looks the three views up under rootView.
 * onDestroyView clears them after the base class has finished.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ItineraryGuidesViewFragment extends ItineraryGuidesFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier for this instance; registerBinder attaches the fragment to it while replaceNotifier
     * has made it current.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    private final Map bindings = new HashMap();

    private void registerBinder(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // View reference getter for the view injector
    private View rootView;
    /**
     * Yields null when no view exists, which is before onCreateView and after onDestroyView.
     */
    @Override public View internalFindViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    /**
     * Fills the fields that setupViews reads. If an id is missing from the inflated layout, its
     * field stays null.
     */
    @Override public void onViewChanged(HasViews hasViews) {
        listView = ((ListView)(hasViews.internalFindViewById(R.id.guide_list)));
        emptyMessage = ((TextView)(hasViews.internalFindViewById(R.id.empty_message)));
        addGuidesButton = ((Button)(hasViews.internalFindViewById(R.id.add_guides)));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The binder steps bracket super.onCreate. replaceNotifier(binder) and registerBinder run
        // first, and replaceNotifier gets back its earlier value afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // Inflates the layout only when the base class supplies no view. attachToRoot is false
        // because the fragment manager adds the view.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_itinerary_guides, viewGroup, false);
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        // super runs first, while the fields still reference the old views. Afterwards the fields
        // are cleared so the destroyed hierarchy is not kept.
        super.onDestroyView();
        rootView = null;
        listView = null;
        emptyMessage = null;
        addGuidesButton = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after rootView is stored, since internalFindViewById(int) resolves ids against it.
        binder.notifyViewChanged(this);
    }
}
