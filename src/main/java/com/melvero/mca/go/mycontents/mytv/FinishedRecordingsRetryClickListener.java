package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

/**
 * Handles the retry click.
 */
final class FinishedRecordingsRetryClickListener implements View.OnClickListener
{
    
    /**
     * The containing fragment.
     */
	final FinishedRecordingsFragment fragment;
	
	/**
	 * Creates a new listener for the given fragment.
	 */
	FinishedRecordingsRetryClickListener(FinishedRecordingsFragment fragment)
	{
	    this.fragment = fragment;
    }
	
	
    /**
     * Each click repeats the whole first request; nothing from the failed attempt is kept.
     */
    @Override
    public final void onClick(View v)
    {
    	// Shows loading before the first page is requested again from the server.
    	fragment.showLoading(true);
		// Page 0 starts again from the beginning, not from the page that failed.
		fragment.requestRecordings(0);
    }
}
