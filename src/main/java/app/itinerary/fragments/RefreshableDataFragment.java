/*
 * Base for pull-to-refresh fragments that keep a CommonDataHolder across recreation. Once the
 * activity is created, each refresh layout that is present is wired to refreshContent(true). It
 * then either restores content or loads it with refreshContent(false), depending on
 * isContentReady.
 */
package app.itinerary.fragments;

import android.os.Bundle;

import com.evvetia.axus.models.utils.CommonDataHolder;

public abstract class RefreshableDataFragment extends BaseRefreshFragment {

	protected CommonDataHolder dataHolder;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(this::onPrimaryRefresh);
		}

		if (secondaryRefreshLayout != null) {
			secondaryRefreshLayout.setOnRefreshListener(this::onSecondaryRefresh);
		}
		if (isContentReady()) {
			restoreContent(savedInstanceState);
		} else {
			refreshContent(false);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must be present even on recreation; a saved holder then replaces the one
		// taken from the arguments.
		dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
		if (savedInstanceState != null) {
			dataHolder = (CommonDataHolder) savedInstanceState.getSerializable("data_holder");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key so that onCreate can read it back after recreation.
		outState.putSerializable("data_holder", dataHolder);
	}

	protected abstract void refreshContent(boolean pullToRefresh);

	protected abstract void restoreContent(Bundle savedInstanceState);

	protected abstract boolean isContentReady();

	private void onPrimaryRefresh() {
		refreshContent(true);
	}

	private void onSecondaryRefresh() {
		refreshContent(true);
	}

}
