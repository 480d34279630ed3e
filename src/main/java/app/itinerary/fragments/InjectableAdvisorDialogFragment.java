/*
 * Adds view injection to the advisor dialog. When the parent supplies no view, it inflates
 * advisor_dialog, and once the view exists it fills actionButton from send_advisor through the
 * injection notifier. onCreate installs this fragment's own notifier only while registering itself
 * and then puts the previous notifier back, so the registration lands on this instance's notifier.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class InjectableAdvisorDialogFragment extends AdvisorDialogFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	private final Map pendingExtras = new HashMap();
	private View rootView;

	private void injectDependencies(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public View internalFindViewById(int id) {
		// Returns null before onCreateView runs and after onDestroyView, because rootView is unset
		// at those times.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		actionButton = (Button) hasViews.internalFindViewById(R.id.send_advisor);
	}

	@Override
	public void onCreate(Bundle bundle) {
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
		injectDependencies(bundle);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
		if (rootView == null) {
			rootView = layoutInflater.inflate(R.layout.advisor_dialog, viewGroup, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the view references lets the old view hierarchy be released while the fragment
		// itself lives on.
		rootView = null;
		actionButton = null;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// onViewCreated runs before onActivityCreated in the fragment lifecycle, so actionButton
		// is bound before the parent binds its other views.
		injector.notifyViewChanged(this);
	}
}
