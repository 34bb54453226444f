/*
 * Hosts the preference screens in one container: onCreate puts the main fragment in place with a
 * replace that stays off the back stack, and each show method adds a second-level fragment over it
 * on the back stack. The rootScreen flag tracks which of the two levels is visible; it is cleared
 * when a second level opens and set again when a back press empties the stack. Back presses pop
 * one entry, refresh the main fragment when it is visible again, and restore the action bar title
 * from the breadcrumb title saved in each transaction.
 */
package com.melvero.mca.go.preferences.activities;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.preferences.fragments.AboutPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.AgeRatingPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.AudioSubtitlesPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.DevicesPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.MainFragmentListener;
import com.melvero.mca.go.preferences.fragments.MainPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.NotificationsPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.PrivacyPolicyFragment;
import com.melvero.mca.go.preferences.fragments.QualityPreferenceFragment;

import pe.movistar.go.R;

/**
 * Preferences screen of the application.
 * The main preferences fragment is the root screen; the other screens
 * are added over it on the back stack.
 *
 * @see PreferenceFragment
 */
public class PayTVPreferenceActivity extends BaseActivity implements PreferenceMenuListener
{
	private final static String TAG              = "PayTVPreferenceActivity";

	/**
	 * False while a second-level screen is on the back stack; it decides whether back pops a
	 * screen or leaves the activity.
	 */
	private boolean       rootScreen;

	/**
	 * Assigned in onCreate; the back-stack and fragment methods depend on onCreate having run
	 * first.
	 */
	private FragmentManager fragmentManager;

	public PayTVPreferenceActivity()
	{
		super();
		rootScreen = true;
	}


	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// disable autofill.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 )
		{
			// Excludes the whole window and all its descendants from autofill, on Android 8.1 and
			// later.
			getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}

		//Set Action Bar title
		setActionBarTitle( TitleProvider.getPreferencesTitle() );

		fragmentManager = getFragmentManager();

		//Main preferences
		MainPreferenceFragment mainPreferenceTab = new MainPreferenceFragment();
		// The root fragment replaces the container without a back-stack entry, so a back press on
		// the root falls through to super.onBackPressed.
		createFragmentTransaction( mainPreferenceTab, PageId.PREFERENCES.value, TitleProvider.getPreferencesTitle(), PageId.PREFERENCES.name(), false ).commit();
		// Runs the commit now rather than later on the main loop, so the main fragment exists and
		// can be found by its tag before onCreate returns.
		fragmentManager.executePendingTransactions();
	}


	@Override
	public void onBackPressed()
	{
		if ( !rootScreen )
		{
			// The pop is synchronous, so the back-stack count checked right after already reflects
			// it.
			fragmentManager.popBackStackImmediate();
			// An empty stack after the pop means the main screen is visible again; its fragment,
			// found by the PREFERENCES tag, is refreshed.
			if ( dismissPlayerOverlays() )
			{
				rootScreen = true;

				MainFragmentListener controller = ( MainFragmentListener )fragmentManager.findFragmentByTag( PageId.PREFERENCES.name() );
				if ( controller != null )
				{
					controller.refresh();
				}
			}
			FragmentManager.BackStackEntry entry;
			// With an empty stack the && stops before getBackStackEntryAt, which would otherwise
			// get index -1, and the default title is used; otherwise the title comes from the top
			// entry's breadcrumb.
			if ( !dismissPlayerOverlays() && ( entry = fragmentManager.getBackStackEntryAt( fragmentManager.getBackStackEntryCount() - 1 ) ) != null )
			{
				setActionBarTitle( entry.getBreadCrumbTitle().toString() );
			}
			else
			{
				setActionBarTitle( TitleProvider.getPreferencesTitle() );
			}
		}
		else
		{
			super.onBackPressed();
		}
	}


	// True when the back stack is empty
	private boolean dismissPlayerOverlays()
	{
		return fragmentManager.getBackStackEntryCount() == 0;
	}


	@Override
	public final int getMenuResId()
	{
		return R.menu.main_no_search;
	}


	@Override
	public final boolean isRootScreen()
	{
		return rootScreen;
	}


	@Override
	public final void showAgeRatingPreferences()
	{
		showSecondLevelFragment( new AgeRatingPreferenceFragment(), R.string.pref_age_rating_title );
	}


	@Override
	public final void showNotificationsPreferences()
	{
		showSecondLevelFragment( new NotificationsPreferenceFragment(), R.string.pref_interested_areas_title );
	}


	@Override
	public final void showDevicesPreferences()
	{
		showSecondLevelFragment( new DevicesPreferenceFragment(), R.string.pref_devices );
	}


	@Override
	public final void showAudioSubtitlesPreferences()
	{
		showSecondLevelFragment( new AudioSubtitlesPreferenceFragment(), R.string.pref_audio_and_subtitles );
	}


	@Override
	public final void showAboutPreferences()
	{
		showSecondLevelFragment( new AboutPreferenceFragment(), R.string.pref_category_about );
	}


	@Override
	public final void showQualityPreferences()
	{
		showSecondLevelFragment( new QualityPreferenceFragment(), R.string.pref_quality );
	}


	@Override
	public final void showPrivacyPolicy()
	{
		showSecondLevelFragment( new PrivacyPolicyFragment(), R.string.pref_privacy_policy_title );
	}


	private void showSecondLevelFragment( PreferenceFragment preferenceFragment, int titleResId )
	{
		// Cleared before the commit, so the next back press pops this screen instead of leaving
		// the activity.
		rootScreen = false;

		String title = getString( titleResId );
		// Capitalizes only the first letter and lowercases the rest, so "ABOUT this APP" becomes
		// "About this app"; the string resource must not be empty, or substring(0, 1) throws.
		String titleFinal = title.substring( 0,1 ).toUpperCase() + title.substring( 1 ).toLowerCase();

		// Second-level screens are added over the main one and pushed on the back stack, which is
		// what onBackPressed pops.
		createFragmentTransaction( preferenceFragment, PageId.PREFERENCES_SECOND_LEVEL.value, titleFinal, PageId.PREFERENCES_SECOND_LEVEL.name(), true ).commit();
		fragmentManager.executePendingTransactions();
	}


	/**
	 * Creates a fragment transaction that shows the given fragment and sets the action bar title.
	 *
	 * @param fragment the fragment to show
	 * @param titleId the page id, stored as the short breadcrumb title
	 * @param title the title of the fragment
	 * @param fragmentTag the tag of the fragment
	 * @param goBack add the fragment on the back stack instead of replacing the current one
	 * @return the created fragment transaction
	 */
	@SuppressLint( "ResourceType" )
	private FragmentTransaction createFragmentTransaction( Fragment fragment, long titleId, String title, String fragmentTag, boolean goBack )
	{
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if ( !goBack )
		{
			// Only the root replace gets the fade animations; second-level adds show without them.
			fragmentTransaction.setCustomAnimations( R.anim.fade_in_fragment, R.anim.fade_out_fragment, R.anim.fade_in_fragment, R.anim.fade_out_fragment );
		}
		// A null title is stored as empty text, which onBackPressed later reads back through
		// getBreadCrumbTitle.
		fragmentTransaction.setBreadCrumbTitle( title != null ? title : "" );
		// The page id is kept as its decimal string in the short breadcrumb title.
		fragmentTransaction.setBreadCrumbShortTitle( String.valueOf( titleId ) );
		if ( goBack )
		{
			fragmentTransaction.addToBackStack( fragmentTag );
			// Adding rather than replacing keeps the main fragment alive underneath, so popping
			// reveals it again.
			fragmentTransaction.add( R.id.content_fragment, fragment, fragmentTag );
		}
		else
		{
			fragmentTransaction.replace( R.id.content_fragment, fragment, fragmentTag );
		}
		// The action bar title changes when the transaction is built, before it is committed.
		setActionBarTitle( title );
		return fragmentTransaction;
	}
}
