package com.melvero.mca.go.external;

import android.content.DialogInterface;

import com.melvero.mca.go.eventbus.dispatchers.EventPoster;

/**
 * Click listener that posts an external url when the dialog button is pressed.
 *
 */
public final class ExternalUrlClickListener implements DialogInterface.OnClickListener
{
    private String url = null;

    /**
     * Basic constructor.
     *
     * @param url The final URL to visit.
     */
    public ExternalUrlClickListener(String url)
    {
        this.url = url;
    }

    /**
     * Posts the stored URL to the event bus.
     *
     * @param dialog The dialog that was clicked.
     * @param which The button that was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Posts the URL whatever button was pressed; which is ignored.
        EventPoster.postQuery(url);
    }
}
