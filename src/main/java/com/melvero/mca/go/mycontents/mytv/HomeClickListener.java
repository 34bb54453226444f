package com.melvero.mca.go.mycontents.mytv;

import android.view.View;

import com.melvero.mca.go.eventbus.dispatchers.AccountEventPoster;
import com.melvero.mca.go.navigation.screen.Screen;

/**
 * Handles the home button click when in empty layout.
 */
final class HomeClickListener implements View.OnClickListener
{
    
    /**
     * The containing fragment.
     */
	final TagsFragment fragment;
	
	/**
	 * Creates a new listener for the given fragment.
	 */
	HomeClickListener(TagsFragment fragment)
	{
	    // The fragment is stored but onClick never uses it.
	    this.fragment = fragment;
    }
	
	
    @Override
    public final void onClick(View v)
    {
        // Navigates to the home screen through the account event bus.
        AccountEventPoster.postPageEvent(Screen.HOME);
    }
}
