/*
 * ScrollView that ignores a child's focus request when the focused view is a WebView, so it does
 * not scroll to bring that WebView into view.
 */
package com.evvetia.axus.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

public class ScrollViewWithWebView extends ScrollView {
    public ScrollViewWithWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (focused instanceof WebView) {
            return;
        }
        super.requestChildFocus(child, focused);
    }
}
