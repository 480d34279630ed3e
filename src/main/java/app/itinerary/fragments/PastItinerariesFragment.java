/*
 * Lists past itineraries under a header showing the organization's logo. Opening an item sends an
 * ACTION_VIEW intent for a web URL built from base_url and the itinerary's guid. Data lives in
 * dataHolder.pastItineraries. isContentReady checks that list is current, refreshContent asks the
 * host activity to load it, and an ItinerariesEvent delivers the result, which showPastItineraries
 * and refreshList put into the adapter.
 */
package app.itinerary.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;

import adapters.PastItinerariesAdapter;
import events.ItinerariesEvent;
import network.requests.RequestManager;
import util.AppUtils;

public class PastItinerariesFragment extends RefreshableDataFragment
{
	private ListView pastList;

	private PastItinerariesAdapter pastAdapter;

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView adapterView, View view, int position, long id)
		{
			// Works on a copy made with CommonDataHolder.from, so setting pastItinerary here
			// leaves dataHolder unchanged.
			CommonDataHolder holder = CommonDataHolder.from(dataHolder);

			// Positions include the logo header, the adapter does not
			holder.pastItinerary = (PastItinerary) pastAdapter.getItem(position - pastList.getHeaderViewsCount());

			// No separator is added between the parts. For example, a guid of 42 gives base_url +
			// "42?type=with-images", so base_url must supply any trailing slash.
			String guid = String.valueOf(holder.pastItinerary.guid);
			Uri uri = Uri.parse(getBaseUrl() + guid + "?type=with-images");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	};


	/**
	 * login_logo is set as both the default and the error image, so it shows while loading and
	 * when the URL fails.
	 */
	private NetworkImageView createLogoView(String url)
	{
		NetworkImageView logoView = new NetworkImageView(getActivity());
		logoView.setErrorImageResId(R.drawable.login_logo);
		logoView.setDefaultImageResId(R.drawable.login_logo);

		// Any exception from the image request or the color lookup is printed and ignored, and the
		// view is still returned with its default image.
		try
		{
			logoView.setImageUrl(url, RequestManager.getImageLoader());
			logoView.setBackgroundColor(getResources().getColor(R.color.near_white));
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		// The header's height is set to the panel width, and its width to MATCH_PARENT. The
		// padding of 30 is raw pixels, not dp.
		int height = ((BaseTravelActivity) getActivity()).getPanelWidth();
		logoView.setPadding(30, 30, 30, 30);
		logoView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		logoView.setAdjustViewBounds(true);
		logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return logoView;
	}

	private PastItinerariesAdapter createAdapter()
	{
		return new PastItinerariesAdapter(getActivity());
	}

	@Override
	protected void setupViews()
	{
		// Uses getView, so this must run once the view has been created.
		pastList = getView().findViewById(R.id.list);
		pastList.setVerticalScrollBarEnabled(false);
		// The divider is 0.5 dp, converted to pixels.
		pastList.setDividerHeight(AppUtils.dpToPx(0.5f));
		pastList.setOnItemClickListener(itemClickListener);
		// The header is added before setAdapter and is not selectable. Its presence is why the
		// click handler subtracts getHeaderViewsCount.
		pastList.addHeaderView(createLogoView(dataHolder.organization.logoUrl), dataHolder.organization.logoUrl, false);
		pastList.setAdapter(pastAdapter);
	}

	@Override
	protected boolean isContentReady()
	{
		// True only when ItineraryResponse judges the held list current.
		return ItineraryResponse.isPastItinerariesCurrent(dataHolder.pastItineraries);
	}

	@Override
	protected void refreshContent(boolean isUserInitiated)
	{
		// The refreshing state is cleared again in onEvent.
		setRefreshing(true);
		((BaseTravelActivity) getActivity()).loadPastItineraries(isUserInitiated);
	}

	@Override
	protected void restoreContent(Bundle savedInstanceState)
	{
		showPastItineraries(dataHolder.pastItineraries);
		refreshList();
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Created once per instance, so the adapter outlives view recreation.
		pastAdapter = createAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_itinerary_list, container, false);
	}

	public void onEvent(ItinerariesEvent event)
	{
		// Refreshing is cleared for every event. Only a non-null list replaces the contents.
		setRefreshing(false);

		if (event.pastItineraries != null)
		{
			dataHolder.pastItineraries = event.pastItineraries;
			showPastItineraries(event.pastItineraries);
			refreshList();
		}
	}

	/**
	 * Clears and refills the adapter without notifying it, so refreshList must follow.
	 */
	public void showPastItineraries(ArrayList<PastItinerary> itineraries)
	{
		dataHolder.pastItineraries = itineraries;
		pastAdapter.clear();
		pastAdapter.addItineraries(itineraries);
	}

	public void refreshList()
	{
		pastAdapter.notifyDataSetChanged();

		setRefreshing(false);
	}

	/**
	 * Prefix for the URL opened on item click. Subclasses can override it.
	 */
	protected String getBaseUrl()
	{
		return getString(R.string.base_url);
	}


}
