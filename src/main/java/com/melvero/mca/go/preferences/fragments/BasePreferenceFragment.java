/*
 * Common parent of the preference screens: once the view exists it adds top padding, the
 * preferences background and a custom list divider, and styleTitle recolors a title with the
 * summary text color. Subclasses call super.onActivityCreated first and may override these
 * settings afterwards.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;

import pe.movistar.go.R;

public class BasePreferenceFragment extends PreferenceFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            // Padding is in raw pixels, so the visible gap varies with screen density.
            view.setPadding(0, 50, 0, 0);
            view.setBackgroundResource(R.color.background_preferences);
            
            // Layouts without android.R.id.list simply skip the divider.
            ListView preferenceList = (ListView) view.findViewById(android.R.id.list);
            if (preferenceList != null) {
                preferenceList.setDivider(getActivity().getResources().getDrawable(R.drawable.line_divider_preference));
            }
        }
    }

    /**
     * Styles a preference title like a summary.
     * @param preference The preference to be styled.
     */
    protected final void styleTitle(Preference preference) {
        // toString drops any spans already on the title, and a null title would throw
        // NullPointerException.
        Spannable title = new SpannableString(preference.getTitle().toString());
        int titleColor = getActivity().getResources().getColor(R.color.textcolor_pref_summary);
        title.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), 0);
        preference.setTitle(title);
    }
    
}
