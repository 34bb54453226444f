/*
 * Describes a cancelable dialog with fixed external URL title and message resources, whose
 * positive button runs the supplied listener.
 */
package com.melvero.mca.go.navigation.action;

import android.content.DialogInterface;

import pe.movistar.go.R;

public final class ExternalUrlDialog
{
    public final int titleRes = R.string.dialog_title_external_url;
    public final int messageRes = R.string.dialog_message_external_url;

    public final boolean cancelable = true;

    public final DialogInterface.OnClickListener positiveListener;
    /**
     * No cancel listener is ever set, so cancelling only dismisses.
     */
    public final DialogInterface.OnCancelListener cancelListener = null;

    public ExternalUrlDialog(DialogInterface.OnClickListener positiveListener)
    {
        this.positiveListener = positiveListener;
    }
}
