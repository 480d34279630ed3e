/*
 * Reads and replaces the collapsed header id list of the expandable adapter, reaching the field
 * from inside the library's package.
 */
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * ExpandableStickyListHeadersListView that exposes its collapsed header ids, which the library
 * keeps package-private in its adapter. Use after setAdapter.
 */
public class CollapsibleStickyListView extends ExpandableStickyListHeadersListView {

    public CollapsibleStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Long> getCollapsedHeaderIds() {
        // Returns the adapter's own list object, so changing it changes the view's collapsed
        // state.
        return mExpandableStickyListHeadersAdapter.mCollapseHeaderIds;
    }

    public void setCollapsedHeaderIds(List<Long> headerIds) {
        mExpandableStickyListHeadersAdapter.mCollapseHeaderIds = headerIds;
    }
}
