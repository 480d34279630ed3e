package app.itinerary.fragments;

import android.os.Bundle;
import android.view.ViewGroup;

import com.evvetia.axus.R;

import app.itinerary.injection.ViewBinder;
import app.itinerary.injection.ViewFinder;
import app.itinerary.injection.ViewInjector;

public final class BookingListScreen extends app.itinerary.fragments.BookingListFragment
  implements ViewFinder, ViewBinder {

  private android.view.View rootView;
  private final app.itinerary.injection.ViewInjector viewInjector = new app.itinerary.injection.ViewInjector();
  @SuppressWarnings("UseSparseArrays") private final java.util.Map tagMap =
    new java.util.HashMap<Integer, java.lang.Object>();

  private void injectViews(Bundle args) {
    app.itinerary.injection.ViewInjector.registerBinder(this);
  }

  @Override
  public android.view.View internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public void bindViews(ViewFinder finder) {
    listView = (se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView)finder.internalFindViewById(R.id.trips_list_activity);
  }

  @Override
  public void onCreate(Bundle args) {
    ViewInjector prev = app.itinerary.injection.ViewInjector.replaceCurrent(viewInjector);

    injectViews(args);
    super.onCreate(args);

    app.itinerary.injection.ViewInjector.replaceCurrent(prev);
  }

  @Override
  public android.view.View onCreateView(
    android.view.LayoutInflater inflater,
    ViewGroup container,
    Bundle args) {
    rootView = super.onCreateView(inflater, container, args);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_summary_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    listView = null;
  }

  @Override
  public void onViewCreated(android.view.View view, Bundle args) {
    super.onViewCreated(view, args);
    viewInjector.notifyViewsChanged(this);
  }
}
