/*
 * Loads the content of a season when the user picks a different season in the seasons spinner.
 */
package com.melvero.mca.go.detail;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;

final class SeasonSelectedListener implements AdapterView.OnItemSelectedListener {
    final VodDetailFragment fragment;

    SeasonSelectedListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Spinners also report their first selection, so returning when the position is already
        // stored stops a repeat load of the same season. There is also nothing to do while no
        // adapter exists.
        if (fragment.seasonsAdapter == null || fragment.seasonsAdapter.selectedPosition == pos)
            return;
    	
    	// Cambió la selección
    	fragment.seasonsAdapter.selectedPosition = pos;
    	ItaasSeason season = fragment.seasonsAdapter.getSeason(pos);

    	// Notificar el cambio de temporada
    	fragment.loadSeasonContent(season, null);
    }

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
