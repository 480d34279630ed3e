package app.itinerary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the views of GuideDetailFragment from fragment_guide_detail. The view fields are set in
 * onViewChanged and cleared again in onDestroyView.
 */
public final class GuideDetailViewFragment extends GuideDetailFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    private final Map bindings = new HashMap();

    private void registerBinder(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // View reference getter for the view injector
    private View rootView;
    /**
     * Returns null before onCreateView and after onDestroyView, because rootView is unset at those
     * times.
     */
    @Override public View internalFindViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override public void onViewChanged(HasViews hasViews) {
        webView = ((WebView)(hasViews.internalFindViewById(R.id.guide_pdf_view)));
        headerImage = ((NetworkImageView)(hasViews.internalFindViewById(R.id.guide_image_header)));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Order matters here. replaceNotifier(binder) and registerBinder run before super.onCreate,
        // and the value replaceNotifier returned is passed back to replaceNotifier afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A view from the superclass wins. The layout is inflated only when super gives none, with
        // attachToRoot false so the framework does the attaching.
        rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_guide_detail, viewGroup, false);
        }
        return rootView;
    }

    /**
     * Drops the view references so nothing points at a destroyed view tree.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        webView = null;
        headerImage = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set rootView, which internalFindViewById(int) needs for its
        // lookups.
        binder.notifyViewChanged(this);
    }
}
