package com.evvetia.axus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base class for views whose content is loaded lazily.
 * The first call to {@code setContent} delegates to {@code loadContent};
 * later calls are ignored.
 */
public abstract class LazyContentLayout<T> extends RelativeLayout {
    private boolean contentLoaded;

    protected abstract void loadContent();

    public LazyContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The content argument is neither stored nor forwarded. The flag is set before loadContent, so
     * a nested setContent call from loadContent returns early.
     */
    protected void setContent(T content) {
        if (contentLoaded) {
            return;
        }

        contentLoaded = true;
        loadContent();
    }
}
