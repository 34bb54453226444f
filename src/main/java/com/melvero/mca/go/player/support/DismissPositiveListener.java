/*
 * Click handler whose single action is dismissing its dialog, for any button index.
 */
package com.melvero.mca.go.player.support;

import android.content.DialogInterface;

final class DismissPositiveListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
