/*
 * Subclass that looks up the list and search views in its own root view and stores them in
 * GeocodeSearchFragment's fields. onCreate installs its own notifier, registers itself, runs the
 * parent onCreate and then restores the previous notifier. onViewCreated later fires that
 * notifier, so onViewChanged finds the views once rootView is set. onDestroyView clears the root
 * and both view fields.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import com.evvetia.axus.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectableGeocodeSearchFragment extends GeocodeSearchFragment implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
  private final Map bindings = new HashMap();
  private View rootView;

  /**
   * onViewChanged may run before onCreateView. internalFindViewById returns null until rootView is
   * set, so listView and searchView are null until then.
   */
  private void injectViews(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    super.listView = ((ListView) finder.internalFindViewById(R.id.search_label_list_view));
    super.searchView = ((SearchView) finder.internalFindViewById(R.id.search_label_view));
  }

  @Override
  public View internalFindViewById(int id) {
    // Returns null before onCreateView has stored the root or after onDestroyView has cleared it.
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back after the parent onCreate, so only registrations made
    // during this call go to this fragment's notifier.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
    injectViews(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Falls back to inflating geocode_search_fragment when the parent supplies no view, and keeps
    // the result for internalFindViewById.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.geocode_search_fragment, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.rootView = null;
    // The views belong to the destroyed layout, so the references are dropped while the retained
    // fragment lives on.
    super.listView = null;
    super.searchView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after rootView is set, so the lookups in onViewChanged return the real views.
    this.viewInjector.notifyViewChanged(this);
  }
}
