/*
 * Preference row with a button widget and a fixed row height. onBindView gives the button
 * upper-case text from buttonTextResId, the enabled flag as its state, and a ButtonClickListener.
 * setButtonEnabled changes the flag and calls notifyChanged, so the row is bound again with the
 * new state.
 */
package com.melvero.mca.go.common.widgets.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import pe.movistar.go.R;

/**
 * Button preference
 * Set buttonTextResId to show the text of the button
 * and clickListener to react to clicks
 */
public class ButtonPreference extends Preference {

    /**
     * While this is -1, the button keeps the text from its layout.
     */
    public int buttonTextResId = -1;
    /**
     * Starts false, so the button is disabled and ignores clicks until setButtonEnabled(true).
     */
    boolean enabled = false;

    public ButtonPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.pref_button);
    }

    @Override
    protected View onCreateView(final ViewGroup parent) {
        Resources resources = getContext().getResources();
        View view = super.onCreateView(parent);
        AbsListView.LayoutParams params;
        // The height comes from a dimension resource, in pixels, and replaces the layout params
        // the base view had.
        params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.row_button_pref_height));
        view.setLayoutParams(params);
        return view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Button button = (Button) view.findViewById(R.id.pref_button);

        String buttonText = null;
        if (buttonTextResId != -1) {
            buttonText = getContext().getString(buttonTextResId).toUpperCase();
        }
        if (buttonText != null) {
            button.setText(buttonText);
        }

        button.setOnClickListener(new ButtonClickListener(this));
        button.setEnabled(enabled);
    }

    /**
     * ButtonClickListener reads this at click time, so it can be set or replaced after the row is
     * bound.
     */
    public ButtonActionListener clickListener;

    /**
     * Enable the button
     */
    public final void setButtonEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyChanged();
    }

}
