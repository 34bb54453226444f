/*
 * An action-mode callback for text insertion that keeps the menu the platform builds but hides the
 * system autofill item each time the menu is prepared; NovumInputEditText installs it only on API
 * 27.
 */
package com.melvero.mca.go.common.widgets.edittexts;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class NovumActionModeCallback implements ActionMode.Callback {

    final NovumInputEditText editText;

    NovumActionModeCallback(final NovumInputEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // findItem returns null when the menu has no autofill entry, so the item is hidden only
        // when present.
        final MenuItem autofill = menu.findItem(android.R.id.autofill);

        if (autofill != null) {
            autofill.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        // Returning false leaves every item click to the default handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // EMPTY
    }
}
