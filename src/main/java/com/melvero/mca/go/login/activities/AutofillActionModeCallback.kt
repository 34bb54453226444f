package com.melvero.mca.go.login.activities

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Android 8.1 offers autofill in the insertion menu of the login fields; the item is hidden.
 */
internal class AutofillActionModeCallback : ActionMode.Callback
{
    // true, so the action mode starts.
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean
    {
        // ?. leaves menus without an autofill item as they are.
        menu.findItem(android.R.id.autofill)?.isVisible = false
        return true
    }

    // false leaves item clicks to the default handling.
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode)
    {
    }
}
