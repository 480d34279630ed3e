/*
 * Image view whose setImageTintList uses the platform tint on Lollipop and later. On older
 * versions it keeps the list and sets a color filter instead. drawableStateChanged applies that
 * filter again for stateful lists.
 */
package com.evvetia.axus.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvetia.axus.Application;

/**
 * Below Lollipop the tint list is applied as a color filter that follows the drawable state.
 */
public class TintableImageView extends ImageView {
    private ColorStateList tintList;

    private boolean needsManualTint() {
        return !Application.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    private void applyTintState() {
        // Color 0 is used when the current state has no entry in the list.
        setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The null check covers state changes that happen before any tint has been set.
        if (needsManualTint() && tintList != null && tintList.isStateful()) {
            applyTintState();
        }
    }

    @Override
    public void setImageTintList(ColorStateList tint) {
        if (needsManualTint()) {
            tintList = tint;
            // The tint must not be null on this path, because getColorForState is called on it
            // directly.
            setColorFilter(tint.getColorForState(getDrawableState(), 0));
        } else {
            super.setImageTintList(tint);
        }
    }
}
