/*
 * Shows Document items as rows, reusing an offered DocumentView and building a DocumentItemView
 * only when none is given. Notification stays off, so callers add items and call
 * notifyDataSetChanged once.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.Document;
import com.evvetia.axus.views.DocumentItemView;
import com.evvetia.axus.views.DocumentView;

public class DocumentListAdapter extends ArrayAdapter {
    public DocumentListAdapter(Context context) {
        super(context, 0);
        setNotifyOnChange(false);
    }

    private View bindDocumentView(int position, View convertView, ViewGroup parent) {
        DocumentView documentView = (DocumentView) convertView;
        if (documentView == null) {
            documentView = DocumentItemView.create(getContext());
        }
        documentView.setData((Document) getItem(position));
        return documentView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return bindDocumentView(position, convertView, parent);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // ArrayAdapter turns automatic notification back on after a refresh, so it is switched off
        // again here.
        setNotifyOnChange(false);
    }
}
