/*
 * Binds the list view of GuideListFragment from fragment_guide_list. onCreate registers this
 * fragment with its own notifier, onViewCreated fires that notifier, and onViewChanged stores the
 * list view found under rootView. onDestroyView clears both references.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class GuideListViewFragment extends GuideListFragment implements HasViews, OnViewChangedListener {

    /**
     * Notifier for this instance, fired from onViewCreated. It reaches this fragment only because
     * registerBinder runs while binder is the current notifier.
     */
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    private final Map bindings = new HashMap();

    private void registerBinder(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // View reference getter for the view injector
    private View rootView;
    /**
     * Returns null before onCreateView stores rootView and after onDestroyView clears it.
     */
    @Override public View internalFindViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override public void onViewChanged(HasViews hasViews) {
        listView = ((ListView)(hasViews.internalFindViewById(R.id.guide_list)));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier(binder) and registerBinder run before super.onCreate. The value
        // replaceNotifier returned is handed back to replaceNotifier once super is done.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        // registerOnViewChangedListener attaches to the notifier that replaceNotifier just made
        // current, which is binder.
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The base class's view takes precedence. The layout is inflated only when that view is
        // null, and it is not attached because the fragment manager adds it.
        rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_guide_list, viewGroup, false);
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        // super runs first, while listView still refers to the old view.
        super.onDestroyView();
        rootView = null;
        listView = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after onCreateView has stored rootView, which the internalFindViewById(int)
        // lookups rely on.
        binder.notifyViewChanged(this);
    }
}
