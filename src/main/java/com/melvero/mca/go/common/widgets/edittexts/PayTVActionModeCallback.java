/*
 * An action-mode callback for text insertion that keeps the platform menu but hides the system
 * autofill item on each prepare; PayTVEditText installs it only on API 27.
 */
package com.melvero.mca.go.common.widgets.edittexts;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class PayTVActionModeCallback implements ActionMode.Callback {
    final PayTVEditText editText;

    PayTVActionModeCallback(final PayTVEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // The autofill entry may be absent, in which case findItem returns null and nothing is
        // hidden.
        final MenuItem autofill = menu.findItem(android.R.id.autofill);

        if (autofill != null) {
            autofill.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        // Returning false lets the default handling process every item click.
        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // EMPTY
    }
}
