/*
 * Ignores the dialog it is given and closes through the static PlayerDialogs call, so it keeps no
 * dialog reference.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

/**
 * Closes the player's error dialog.
 */
final class StaticActionClickListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which)
    {
        PlayerDialogs.dismissErrorDialog();
    }
};
