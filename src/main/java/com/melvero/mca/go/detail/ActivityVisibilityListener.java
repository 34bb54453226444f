/*
 * Reacts to the detail fragment being shown or hidden. Showing reloads the detail with
 * loadDetail(true). Hiding resets the buttons adapter's rent spinner to its first entry and
 * redraws it, so an earlier rental choice is not kept when the screen comes back.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.activities.listeners.FragmentVisibilityListener;
import com.melvero.mca.go.detail.adapters.DetailButtonAdapter;

final class ActivityVisibilityListener implements FragmentVisibilityListener {
    final VodDetailFragment fragment;

    ActivityVisibilityListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisible() {
        String tag = VodDetailFragment.TAG;
        // Recargar el detalle
        fragment.loadDetail(true);
    }

    @Override
    public final void onHidden() {
        String tag = VodDetailFragment.TAG;
        // Hiding can happen before the buttons adapter exists, and then there is nothing to reset.
        if (fragment.buttonsAdapter == null) {
            return;
        }

        // Restablecer el spinner de alquiler a la primera opción
        DetailButtonAdapter adapter = fragment.buttonsAdapter;
        if (adapter.rentSpinner != null) {
            adapter.rentSpinner.setSelection(0, false); // Sin animación
            adapter.notifyDataSetChanged(); // Forzar redibujado en pantalla
        }
    }
}
