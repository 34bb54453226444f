/*
 * Hosts the panic-mode screen as a root screen. onCreate either reuses a fragment already
 * registered under the PANIC_MODE tag or builds a new one, and the first onResume commits it
 * unless a reused fragment was found. The autoPlayEnabled flag, inherited from BaseActivity,
 * carries that decision from onCreate to onResume.
 */
package com.melvero.mca.go.panicmode.activities;

import android.os.Bundle;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.panicmode.data.PanicModeFragment;

public class PanicModeActivity extends BaseActivity
{
	private static final String TAG = "PanicModeActivity";

	private PanicModeFragment panicModeFragment = null;


	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        
        boolean newUpdate = false;
        // A fragment found by tag, as after the activity is recreated, is already attached and
        // must not be replaced again.
        panicModeFragment = (PanicModeFragment) fragmentManager.findFragmentByTag(PageId.PANIC_MODE.name());
        if (getIntent().getExtras() != null)
        {
        	// Bundle.getBoolean yields false when the key is absent, so a missing extra means no
        	// new update.
        	newUpdate = getIntent().getExtras().getBoolean("key_new_update_available");
        }
        if (panicModeFragment == null) {
			panicModeFragment = PanicModeFragment.newInstance(newUpdate);
		} else {
		    // Setting this makes onResume skip replaceFragment, which leaves the restored fragment
		    // in place.
		    autoPlayEnabled = true;
		}
    }


    @Override
    public void onResume()
    {
        super.onResume();
        
        // This guard commits the fragment at most once per activity instance.
        if (!paused && !resumedOnce) 
        {
            resumedOnce = true;


            if (autoPlayEnabled == false)
            {
            	replaceFragment(panicModeFragment, PageId.PANIC_MODE.value, getToolbarTitle(), PageId.PANIC_MODE.name()).commit();
            }
        }
    }
    
    
    @Override
    public final void onPlayerHidden()
    {
    	super.onPlayerHidden();

        if (panicModeFragment != null) {
    		// hideActionBarAndLockDrawer is static, so the instance check only decides whether it is called,
    		// not what it acts on.
    		PanicModeFragment.hideActionBarAndLockDrawer();
    	}
    }


	@Override
	public final boolean isRootScreen()
	{
		return true;
	}
}
