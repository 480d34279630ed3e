/*
 * Shows geocodes as checkable rows that a text filter can narrow. setItems wraps each Geocode in
 * an unselected GeocodeItem, keeps them in items as the full list and shows them all. The filter
 * builds a subset of items and replaces the shown rows with it, while items stays whole, so
 * getSelectedItems still finds selections hidden by the current filter. setItems must run before
 * getSelectedItems or filtering, since both read items.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.evvetia.axus.models.Geocode;
import com.evvetia.axus.views.CheckableRowItemView;
import com.evvetia.axus.views.CheckableRowView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeocodeAdapter extends ArrayAdapter {
    private GeocodeFilter filter;
    /**
     * The full unfiltered list of GeocodeItem; the adapter's own rows are a filtered view of it.
     */
    private ArrayList items;

    public GeocodeAdapter(Context _context) {
        super(_context, 0);
        setNotifyOnChange(false);
    }

    private View bindView(int _position, View _convertView, ViewGroup _parent) {
        CheckableRowView rowView = (CheckableRowView) _convertView;
        if (rowView == null) {
            rowView = CheckableRowItemView.create(getContext());
        }
        // Rows bind the same GeocodeItem objects held in items, so a selected flag set on an item
        // shows in getSelectedItems.
        rowView.setData((GeocodeItem) getItem(_position));
        return rowView;
    }

    public List getSelectedItems() {
        List selectedItems = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            GeocodeItem geocodeItem = (GeocodeItem) it.next();
            if (geocodeItem.selected) {
                selectedItems.add(geocodeItem);
            }
        }
        return selectedItems;
    }

    public void setItems(ArrayList _geocodeList) {
        items = new ArrayList();
        Iterator it = _geocodeList.iterator();
        while (it.hasNext()) {
            items.add(new GeocodeItem((Geocode) it.next()));
        }
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new GeocodeFilter();
        }
        return filter;
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        return bindView(_position, _convertView, _parent);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        setNotifyOnChange(false);
    }

    public class GeocodeItem {
        public boolean selected = false;
        public final Geocode geocode;
        /**
         * Copied from the geocode when the item is made, so the filter matches on the text as it
         * was then.
         */
        public final String text;

        public GeocodeItem(Geocode _geocode) {
            geocode = _geocode;
            text = _geocode.text;
        }
    }

    private class GeocodeFilter extends Filter {
        protected Filter.FilterResults performFiltering(CharSequence _constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            int count;
            List valuesList;
            // A null or empty constraint returns a copy of all items, so later changes to the
            // shown rows leave items untouched.
            if (_constraint == null || _constraint.length() == 0) {
                filterResults.values = new ArrayList(items);
                count = items.size();
            } else {
                valuesList = new ArrayList();
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    GeocodeItem geocodeItem = (GeocodeItem) it.next();
                    // Both sides are upper-cased, so matching is a case-insensitive substring
                    // test: text "Paris" and constraint "ar" give "PARIS", which contains "AR".
                    if (geocodeItem.text.toUpperCase().contains(_constraint.toString().toUpperCase())) {
                        valuesList.add(geocodeItem);
                    }
                }
                filterResults.values = valuesList;
                count = valuesList.size();
            }
            filterResults.count = count;
            return filterResults;
        }

        protected void publishResults(CharSequence _constraint, Filter.FilterResults _filterResults) {
            // The rows are cleared; with no matches the list is only invalidated.
            clear();
            if (_filterResults.count == 0) {
                notifyDataSetInvalidated();
            } else {
                addAll((ArrayList) _filterResults.values);
                notifyDataSetChanged();
            }
        }
    }
}
