/*
 * Shows Guide items as rows, reusing an offered GuideView and building a GuideItemView only when
 * none is given.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.Guide;
import com.evvetia.axus.views.GuideItemView;
import com.evvetia.axus.views.GuideView;

public class GuideListAdapter extends ArrayAdapter {
    public GuideListAdapter(Context _context) {
        super(_context, 0);
        // Off so adds do not each refresh the list; callers call notifyDataSetChanged once after
        // filling it.
        setNotifyOnChange(false);
    }

    private View bindGuideView(int _position, View _convertView, ViewGroup _parent) {
        GuideView guideView = (GuideView) _convertView;
        if (guideView == null) {
            guideView = GuideItemView.create(getContext());
        }
        guideView.setData((Guide) getItem(_position));
        return guideView;
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        return bindGuideView(_position, _convertView, _parent);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        setNotifyOnChange(false);
    }
}
