package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

/**
 * Closes every player dialog, not just the one clicked.
 */
final class StaticActionClickListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which)
    {
        PlayerDialogs.hideAll();
    }
};
