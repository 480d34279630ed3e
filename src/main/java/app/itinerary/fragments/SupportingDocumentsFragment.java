/*
 * Lists an itinerary's supporting documents and opens the ones already downloaded. It fills
 * RefreshableDataFragment's hooks: onCreate creates the adapter, setupViews wires it and the empty
 * view to the list, and restoreContent and itinerary update events refill the adapter.
 * refreshContent asks the host activity to reload itineraries. The current itinerary lives in the
 * shared dataHolder, which showItinerary overwrites.
 */
package app.itinerary.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.models.Document;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;

import adapters.DocumentListAdapter;
import events.ItineraryUpdatedEvent;

import java.io.File;

public class SupportingDocumentsFragment extends RefreshableDataFragment {
    private DocumentListAdapter adapter;

    protected ListView listView;
    protected TextView emptyText;

    /**
     * Relies on the adapter made in onCreate; the empty text shows whenever the adapter holds no
     * documents.
     */
    @Override
    protected void setupViews() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setEmptyView(emptyText);

        String noDataLabel = CommonDataHolder.checkEmptyLabel(getString(R.string.NoDocumentsToDisplay), dataHolder.itinerary.labelNoDocumentsToDisplay);
        emptyText.setText(noDataLabel);
    }

    @Override
    protected boolean isContentReady() {
        // Always ready, since the documents come from the itinerary already held in dataHolder.
        return true;
    }

    @Override
    protected void refreshContent(boolean forceRefresh) {
        ((BaseTravelActivity) getActivity()).loadItineraries(forceRefresh);
    }

    @Override
    protected void restoreContent(Bundle savedInstanceState) {
        showItinerary(dataHolder.itinerary);

        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = createAdapter();
    }

    // listen to itinerary updates
    public void onEvent(ItineraryUpdatedEvent itineraryUpdatedEvent) {
        Itinerary itinerary = itineraryUpdatedEvent.itinerary;
        // An update without an itinerary is ignored and leaves the list as it is.
        if (itinerary != null) {
            showItinerary(itinerary);
            refreshList();
        }
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
            Downloads downloads = Downloads.getDownloadsFromPref();
            final Document document = (Document) adapter.getItem(position);

            String noApplicationLabel = CommonDataHolder.checkEmptyLabel(SupportingDocumentsFragment.this.getString(R.string.NoApplicationForFiletype), SupportingDocumentsFragment.this.dataHolder.itinerary.labelNoApplicationForFiletype);
            String notDownloadedMessage = CommonDataHolder.checkEmptyLabel(SupportingDocumentsFragment.this.getString(R.string.HasNotDownloaded), SupportingDocumentsFragment.this.dataHolder.itinerary.labelHasNotDownloaded);

            if (downloads.isUrlDownloaded(document.url)) {
                String localPath = downloads.remoteUrlToPath.get(document.url);
                String mimeType = downloads.remoteUrlToMime.get(document.url);

                try {
                    File file = new File(localPath);
                    Uri fileUri = Uri.fromFile(file);

                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Uri contentUri = FileProvider.getUriForFile(getContext(), getString(R.string.FILE_PROVIDER_AUTHORITY), file);
                        intent = new Intent(Intent.ACTION_VIEW, contentUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(fileUri, mimeType);
                    }

                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), noApplicationLabel, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), notDownloadedMessage, Toast.LENGTH_LONG).show();
                // ask the activity to download the document
                ((ItineraryDetailActivity) getActivity()).downloadFile(document, true);
            }
        }
    };

    public DocumentListAdapter createAdapter() {
        return new DocumentListAdapter(getActivity());
    }

    /**
     * Replaces the shared itinerary and the adapter contents; callers follow it with refreshList
     * so the list redraws.
     */
    public void showItinerary(Itinerary itinerary) {
        dataHolder.itinerary = itinerary;

        adapter.clear();
        adapter.addAll(itinerary.supportingDocuments);
    }

    /**
     * Redraws the list and ends the refreshing state.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }
}
