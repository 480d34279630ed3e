/*
 * Holds past itinerary rows in an ArrayAdapter with automatic notification off; addItineraries
 * appends a batch unsorted and the caller then notifies once. getView reuses the recycled row or
 * inflates one, and fills it from the item at that position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.R;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.views.PastItineraryListRowView;

import java.util.ArrayList;

/**
 * Past itinerary rows, in the order given; the caller notifies after changes.
 */
public class PastItinerariesAdapter extends ArrayAdapter {
    public PastItinerariesAdapter(Context _context) {
        super(_context, 0);
        setNotifyOnChange(false);
    }

    public void addItineraries(ArrayList<PastItinerary> _itineraries) {
        // Appends after any earlier rows; duplicates are kept.
        super.addAll(_itineraries);
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        PastItineraryListRowView rowView = (PastItineraryListRowView) _convertView;
        if (rowView == null) {
            // attachToRoot is false so the list attaches the row; the layout's root must be a
            // PastItineraryListRowView or the cast throws.
            rowView = (PastItineraryListRowView) LayoutInflater.from(getContext()).inflate(R.layout.past_itinerary_list_row, _parent, false);
        }
        rowView.setContent((PastItinerary) getItem(_position));
        return rowView;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Keeps auto-notify off after each manual notify.
        setNotifyOnChange(false);
    }
}
