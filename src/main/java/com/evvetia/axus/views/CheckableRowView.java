/*
 * Row showing a geocode result's text, with a checkbox that writes its checked state straight back
 * to the bound item's selected flag.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.GeocodeAdapter;

public abstract class CheckableRowView extends RelativeLayout {
    protected TextView titleView;
    protected CheckBox checkBox;
    private GeocodeAdapter.GeocodeItem item;

    public CheckableRowView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindListeners();
    }

    private void bindListeners() {
        checkBox.setAnimation(null);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.selected = isChecked;
            }
        });
    }

    public void setData(GeocodeAdapter.GeocodeItem item) {
        // item is assigned before setChecked, so a listener fired by a state change writes to the
        // new item rather than the previously bound one.
        this.item = item;
        titleView.setText(item.text);
        checkBox.setChecked(item.selected);
    }
}
