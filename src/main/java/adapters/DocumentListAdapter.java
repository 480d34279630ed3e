package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.Document;
import com.evvetia.axus.views.DocumentItemView;
import com.evvetia.axus.views.DocumentView;

/**
 * Document rows; the caller must notify after changing contents.
 */
public class DocumentListAdapter extends ArrayAdapter {
    public DocumentListAdapter(Context context) {
        super(context, 0);
        setNotifyOnChange(false);
    }

    private View bindDocumentView(int i, View view, ViewGroup viewGroup) {
        DocumentView documentView = (DocumentView) view;
        // A recycled row is reused and only rebound.
        if (documentView == null) {
            documentView = DocumentItemView.create(getContext());
        }
        documentView.setData((Document) getItem(i));
        return documentView;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindDocumentView(i, view, viewGroup);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Keeps auto-notify off after each manual notify.
        setNotifyOnChange(false);
    }
}
