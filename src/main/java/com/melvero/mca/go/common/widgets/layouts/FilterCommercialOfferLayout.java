/*
 * Inflates its switch layout into itself when it is built. Callers reach the switch's children
 * through findChildView, which searches only this view's own subtree.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import pe.movistar.go.R;

/**
 * The "all offers / my offers" switch over the tabbed grids.
 */
public class FilterCommercialOfferLayout extends LinearLayout {

    /**
     * Delegates with null attributes, so both constructors inflate the same layout exactly once.
     */
    public FilterCommercialOfferLayout(Context context) {
        this(context, null);
    }

    public FilterCommercialOfferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_filter_commercial_offer, this, true);
    }

    public View findChildView(int id) {
        return findViewById(id);
    }
}
