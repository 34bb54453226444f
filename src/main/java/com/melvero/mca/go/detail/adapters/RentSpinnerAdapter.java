/*
 * Spinner positions are shifted by one: position 0 is the "Rent" placeholder and position n shows
 * pricingModels[n-1]. The price list is copied once at construction. getView and getDropDownView
 * share one bind that differs only in the framework layout used. selectedPosition is only stored
 * here, for callers to read.
 */
package com.melvero.mca.go.detail.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.mca.go.pricing.PriceFormatter;
import com.melvero.mca.gvpclient.model.PricingModel;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Rent spinner of the detail: a first "Rent" entry that picks nothing, then one entry per price.
 */
public class RentSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final List<PricingModel> pricingModels;
    public int selectedPosition;

    public RentSpinnerAdapter(Context context, List<PricingModel> pricingModels) {
        this.context = context;
        // The list is copied, and null gives an empty list, so the spinner always has at least the
        // placeholder entry.
        this.pricingModels = pricingModels != null ? new ArrayList<>(pricingModels) : new ArrayList<PricingModel>();
    }

    @Override
    public int getCount() {
        // The extra entry is the placeholder; two prices give three entries.
        return pricingModels.size() + 1;
    }

    /**
     * The price at the given spinner position, or null for the first entry.
     */
    @Override
    public PricingModel getItem(int position) {
        // For example, position 2 gives pricingModels[1]; position 0 and any position past the
        // last price give null, which bind draws as the placeholder.
        return position > 0 && position <= pricingModels.size() ? pricingModels.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the private copy never changes after construction, so ids
        // stay stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused when one is passed in; the cast relies on the framework
        // spinner layouts having a TextView as their root.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        PricingModel model = getItem(position);
        view.setText(model == null ? context.getString(R.string.rent) : PriceFormatter.formatPriceLabel(context, model));
        return view;
    }
}
