/*
 * WebView subclass that adds only the constructor used when inflating from XML.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomizedWebView extends WebView {

    public CustomizedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
