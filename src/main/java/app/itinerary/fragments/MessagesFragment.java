/*
 * Shows the current itinerary's messages in a list and lets the user post a new one. The list is
 * filled from dataHolder.itinerary on restore, or from an ItineraryUpdatedEvent: showItinerary
 * refills the adapter, refreshList notifies it and sets the composer's visibility, and
 * adapterObserver then scrolls to the last row. A send from the keyboard or the send button goes
 * through sendMessage, which runs CreateMessageRequest off the main thread. On success it asks the
 * host activity to reload itineraries. On failure it puts the text back in the composer.
 */
package app.itinerary.fragments;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.models.CreateMessageResponse;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;

import adapters.MessagesAdapter;
import app.api.CreateMessageRequest;
import app.api.ErrorReporter;
import events.ItineraryUpdatedEvent;
import util.AppUtils;

public class MessagesFragment extends RefreshableDataFragment
{
	/**
	 * These view fields are null until MessagesFragmentViewBinder fills them in onViewChanged, and
	 * they are set back to null in its onDestroyView.
	 */
	protected ListView messageList;
	protected EditText composeField;
	protected TextView emptyText;
	protected ImageView sendButton;

	private MessagesAdapter messagesAdapter;
	/**
	 * Holds the single send in flight, so that a new send or teardown can unsubscribe it.
	 */
	private rx.Subscription sendRequest;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the adapter
	 * rather than the view.
	 */
	private final DataSetObserver adapterObserver = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			super.onChanged();
			// Posted so the selection runs on a later pass of the UI thread, after the list has
			// handled the change.
			messageList.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Selects the last row, for example index 4 with 5 messages. With an empty
					// adapter this passes -1.
					messageList.setSelection(messagesAdapter.getCount() - 1);
				}
			});
		}
	};

	private MessagesAdapter createAdapter()
	{
		return new MessagesAdapter(getActivity());
	}

	private final TextView.OnEditorActionListener composeEditorListener = new TextView.OnEditorActionListener()
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			// Either a Go action from the soft keyboard or an Enter key-down counts as send. Empty
			// text falls through to return false, which leaves the key to default handling.
			if (actionId == EditorInfo.IME_ACTION_GO || AppUtils.isEnterKeyDown(event))
			{
				String message = v.getText().toString();
				if (org.apache.commons.lang3.StringUtils.isNotEmpty(message))
				{
					sendMessage(v.getText().toString());
					// Cleared at once. onError puts the text back if the request fails.
					v.setText("");
					return true;
				}
			}
			return false;
		}
	};

	private void sendFromComposer(View v)
	{
		if (org.apache.commons.lang3.StringUtils.isNotEmpty(composeField.getText().toString()))
		{
			sendMessage(composeField.getText().toString());
			composeField.setText("");
		}
	}

	/**
	 * The field and the button are hidden or shown together. refreshList calls this with the
	 * itinerary's disableMessages flag inverted.
	 */
	private void setComposerVisible(boolean visible)
	{
		composeField.setVisibility(visible ? View.VISIBLE : View.GONE);
		sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Only one send request is tracked. Any earlier one is passed to unsubscribe() before the field is
	 * replaced.
	 */
	private void sendMessage(final String message)
	{
		// This refreshing state is cleared by onError on failure. On success it is cleared later
		// by onEvent or refreshList.
		setRefreshing(true);

		if (sendRequest != null)
		{
			sendRequest.unsubscribe();
		}

		// Needs dataHolder.authCode and a non-null dataHolder.itinerary. The work runs on the
		// background scheduler, and callbacks arrive on the main thread, so they may touch views.
		sendRequest = new CreateMessageRequest(getString(R.string.api_base_url)).createMessage(dataHolder.authCode,
				message, dataHolder.itinerary.key)
			.subscribeOn(Application.getBackgroundScheduler())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(new rx.Subscriber()
			{
				@Override
				public void onCompleted()
				{
				}

				@Override
				public void onError(Throwable throwable)
				{
					composeField.setText(message);
					setRefreshing(false);
					ErrorReporter.getInstance().report(throwable);
				}

				@Override
				public void onNext(Object response)
				{
					// The subscriber is raw, so the value arrives as Object and is cast on the
					// assumption that the request emits a CreateMessageResponse.
					onMessageSent((CreateMessageResponse) response);
				}

				public void onMessageSent(CreateMessageResponse response)
				{
					// The host must be a BaseTravelActivity. The reload is requested with true,
					// the same flag refreshContent passes for a user-initiated refresh.
					BaseTravelActivity activity = (BaseTravelActivity) getActivity();
					activity.hideKeyboard(composeField);
					activity.loadItineraries(true);
				}
			});
	}

	@Override
	protected void setupViews()
	{
		// Each text is chosen by CommonDataHolder.checkEmptyLabel from a string-resource default
		// and the itinerary's own label.
		String addMessageHint = CommonDataHolder.checkEmptyLabel(getString(R.string.messages_add_message),
				dataHolder.itinerary.labelAddMessage);
		String noMessagesText = CommonDataHolder.checkEmptyLabel(getString(R.string.messages_no_messages_to_display),
				dataHolder.itinerary.labelNoMessagesToDisplay);
		emptyText.setText(noMessagesText);
		messageList.setAdapter(messagesAdapter);
		// The list shows emptyText whenever the adapter holds zero items.
		messageList.setEmptyView(emptyText);
		composeField.setHint(addMessageHint);
		composeField.setOnEditorActionListener(composeEditorListener);
		sendButton.setOnClickListener(this::sendFromComposer);
	}

	@Override
	protected boolean isContentReady()
	{
		// Always ready: the content is read straight from dataHolder.itinerary.
		return true;
	}

	@Override
	protected void refreshContent(boolean isUserInitiated)
	{
		((BaseTravelActivity) getActivity()).loadItineraries(isUserInitiated);
	}

	@Override
	protected void restoreContent(Bundle savedInstanceState)
	{
		showItinerary(dataHolder.itinerary);
		refreshList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Created once per fragment instance, before any view exists, so the same adapter is
		// reused when the view is recreated.
		messagesAdapter = createAdapter();
		messagesAdapter.registerDataSetObserver(adapterObserver);
	}

	/**
	 * The send callbacks write to the composer, so the request is released with the view.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (sendRequest != null)
		{
			sendRequest.unsubscribe();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (sendRequest != null)
		{
			sendRequest.unsubscribe();
		}
		if (null != messagesAdapter)
		{
			messagesAdapter.unregisterDataSetObserver(adapterObserver);
		}
	}

	/**
	 * Refreshing is cleared for every event. Only an event with a non-null itinerary replaces the
	 * list.
	 */
	public void onEvent(ItineraryUpdatedEvent event)
	{
		setRefreshing(false);
		if (event.itinerary != null)
		{
			showItinerary(event.itinerary);
			refreshList();
		}
	}

	/**
	 * Replaces the held itinerary, then clears and refills the adapter. The adapter is not
	 * notified here, so callers follow this with refreshList.
	 */
	public void showItinerary(Itinerary itinerary)
	{
		dataHolder.itinerary = itinerary;
		messagesAdapter.clear();
		messagesAdapter.addMessages(dataHolder.organization, itinerary.messages);
	}

	public void refreshList()
	{
		messagesAdapter.notifyDataSetChanged();
		setComposerVisible(!dataHolder.itinerary.disableMessages);
		setRefreshing(false);
	}
}
