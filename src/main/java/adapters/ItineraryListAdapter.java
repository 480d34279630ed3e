/*
 * Lists itineraries with unfinished ones first, using two row view types chosen by whether an
 * itinerary shows an image preview. Items enter through addSorted, and notification stays off
 * until notifyDataSetChanged.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.R;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.views.ItineraryListRowView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ItineraryListAdapter extends ArrayAdapter {
    /**
     * Unfinished itineraries come first in ascending start order, and ended ones follow in
     * descending start order. Unfinished starts 5 and 2 with ended starts 1 and 4 sort as 2, 5, 4,
     * 1.
     */
    private final static Comparator START_DATE_ORDER = new Comparator<Itinerary>() {
        @Override
        public int compare(Itinerary _item1, Itinerary _item2) {
            if (_item1.hasEnded() == _item2.hasEnded())
                return _item1.startDate.compareTo(_item2.startDate) * (_item1.hasEnded() ? -1 : 1);

            return !_item1.hasEnded() ? -1 : 1;
        }
    };
    private Boolean showCountdown = false;

    public ItineraryListAdapter(Context _context) {
        super(_context, 0);

        setNotifyOnChange(false);
    }

    public void addSorted(ArrayList _itineraries) {
        // Sorts the caller's list in place and appends it after the current items, which are not
        // re-sorted with it.
        Collections.sort(_itineraries, START_DATE_ORDER);

        super.addAll(_itineraries);
    }

    public void setShowCountdown(Boolean _showCountdown) {
        showCountdown = _showCountdown;
    }

    @Override
    public int getItemViewType(int position) {

        Itinerary itinerary = (Itinerary) getItem(position);
        // Both values stay below getViewTypeCount, so a recycled row is only handed to a row of
        // the same type.
        return itinerary.showImagePreview() ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        ItineraryListRowView rowView = (ItineraryListRowView) _convertView;
        if (rowView == null) {
            rowView = (ItineraryListRowView) LayoutInflater.from(getContext()).inflate(R.layout.itinerary_list_row, _parent, false);
        }
        rowView.setPosition(_position + 2);
        rowView.bindItinerary((Itinerary) getItem(_position), showCountdown);
        return rowView;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        setNotifyOnChange(false);
    }
}
