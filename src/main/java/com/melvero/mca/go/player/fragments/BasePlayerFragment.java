/*
 * Puts the player screen into landscape fullscreen with the action bar hidden, and on destroy
 * restores orientation, action bar, system UI flags and the window fullscreen flag. setupPlayer
 * must run first because it stores playerView and decorView and creates hideHandler. Controls
 * auto-hide: scheduleHide posts a HideControlsRunnable after 4.5 seconds, which calls
 * resumeAutoHide, and that hides the controls or retries once. onResume registers a headset
 * receiver and, when isTablet, a system-settings observer, and onPause unregisters them and drops
 * pending hide callbacks. Subclasses supply the casting state, the headset handling and what
 * closing does.
 */
package com.melvero.mca.go.player.fragments;

import android.support.v7.app.MediaRouteButton;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.grid.BaseFragment;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.player.ui.PlayerView;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.List;

/**
 * Base fragment for video players
 */
public abstract class BasePlayerFragment extends BaseFragment
{
   /**************/
   /*  TAGs      */
   /**************/
   static final String TAG = "a";

   /**************/
   /*  UI        */
   /**************/
   public PlayerView playerView;
   /**
    * Set by CastOverlayRunnable when an overlay is shown and reset to null by
    * OverlayDismissListener when it is dismissed.
    */
   public IntroductoryOverlay castOverlay;
   private View containerView;
   private View decorView;
   /**
    * Created only in setupPlayer, so before setup scheduleHide posts nothing and cancelling is
    * skipped.
    */
   private Handler hideHandler;
   /**
    * Non-null only between a registration in onResume and the next onPause, which nulls it so a
    * later pause does not unregister it again.
    */
   private BroadcastReceiver headsetReceiver;
   private ContentObserver settingsObserver;

   /**************/
   /*  Status    */
   /**************/
   protected boolean controlsHidden = false;
   /**
    * When true, canAutoHide returns false, so the controls stay on screen.
    */
   protected boolean controlsLocked;

   /********************/
   /*  Lifecycle       */
   /********************/
   @Override
   public void onDestroy()
   {
      super.onDestroy();
      // getActivity() is null once the fragment is detached, and then orientation and action bar
      // restoration are skipped.
      BaseActivity activity = (BaseActivity) getActivity();

      if (activity != null)
      {
         // Undoes the landscape lock from enterFullscreen: tablets go back to sensor rotation and
         // phones are pinned to portrait.
         if (isTablet)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
         else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

         // Any exception here, including a failed cast, is swallowed so the rest of teardown still
         // runs.
         try
         {
            AppCompatActivity mActivity = (AppCompatActivity) getActivity();
            if (mActivity != null && mActivity.getSupportActionBar() != null && !mActivity.getSupportActionBar().isShowing())
               mActivity.getSupportActionBar().show();
         }
         catch (Exception ex)
         {
            // Ignora
         }
      }

      // Clears the immersive and hide flags set while playing. decorView is only set by
      // setupPlayer, so it may still be null here.
      if (decorView != null)
         decorView.setSystemUiVisibility(0);
      // Removes the FLAG_FULLSCREEN that enterFullscreen added to the window.
      if (activity != null)
         activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
   }

   @Override
   public void onPause()
   {
      super.onPause();


       // The observer is only registered on tablets in onResume, and the null check covers a pause
       // with no registration.
       if (isTablet && settingsObserver != null && getActivity() != null)
           getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);

      Activity activity = getActivity();
      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
      // so it is called only when this fragment holds one.
      if (activity != null && headsetReceiver != null)
      {
         activity.unregisterReceiver(headsetReceiver);
      }
      headsetReceiver = null;

      if (hideHandler != null)
      {
         // Drops any pending hide so it cannot fire while paused.
         hideHandler.removeCallbacksAndMessages(null);
      }
   }

   @Override
   public void onResume()
   {
      super.onResume();

      ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

      Activity activity = getActivity();

      // ACTION_HEADSET_PLUG is sticky, so registering delivers the last plug state at once, and
      // HeadsetPlugReceiver sees that delivery as the initial sticky broadcast.
      if (activity != null && !activity.isFinishing())
      {
         headsetReceiver = new HeadsetPlugReceiver( this );
         activity.registerReceiver(headsetReceiver, new IntentFilter( Intent.ACTION_HEADSET_PLUG ));
      }

       if (isTablet && getActivity() != null)
       {
           // Watches all of Settings.System, descendants included, and delivers changes on the
           // looper of the thread that runs onResume.
           settingsObserver = new PlayerContentObserver( this, new Handler() );
           getActivity().getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
       }
   }

   /********************/
   /*  UI SETUP        */
   /********************/
   protected final void setupPlayer( PlayerView playerView, ViewGroup containerView )
   {
      // When the activity is gone or finishing, nothing is stored and the fields keep their
      // earlier values, possibly null.
      if(getActivity() == null || getActivity().isFinishing())
         return;

      this.playerView = playerView;
      this.containerView = containerView;
      // Cached for keep-screen-on and the system UI flags, and later read by onDestroy,
      // hideSystemUi and clearKeepScreenOn.
      this.decorView = getActivity().getWindow().getDecorView();

      decorView.setKeepScreenOn(true);
      hideHandler = new Handler();

      // Called last because enterFullscreen calls playerView.updateLayoutSize and needs the view
      // stored just above.
      enterFullscreen();
   }

   protected void enterFullscreen()
   {
      Activity activity = getActivity();

      if (activity != null)
      {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         activity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
      }
      playerView.updateLayoutSize();
      hideActionBar();
   }

   public final void hideActionBar()
   {
      try
      {
         AppCompatActivity mActivity = ((AppCompatActivity)getActivity());
         if(mActivity != null && mActivity.getSupportActionBar() != null && mActivity.getSupportActionBar().isShowing())
            mActivity.getSupportActionBar().hide();
      }
      catch(Exception e)
      {
         //Lo ignoramos
      }
   }

   protected final void hideSystemUi()
   {
      if (decorView != null)
      {
         // Layout-only flags: content is laid out as if the bars were hidden, while the status and
         // navigation bars stay visible over the controls.
         decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION );
      }
   }

   private void applyImmersiveSystemUi()
   {
      if (decorView != null)
      {
         // Adds FULLSCREEN, HIDE_NAVIGATION and IMMERSIVE, so the bars really hide and stay hidden
         // while the user touches the content, until a swipe from a screen edge brings them back.
         decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
               | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE );
      }
   }

   /********************/
   /*  UI ACTIONS      */
   /********************/
   public final void showControlsAndCancelHide()
   {
      // Cancelling first keeps an earlier hide timer from removing the controls just shown.
      if (hideHandler != null)
      {
         hideHandler.removeCallbacksAndMessages(null);
      }
      hideSystemUi();
      playerView.showControls();
   }

   public final void onTouchActivity( boolean keepDisplayed )
   {
      // controlsHidden is set true right after showing the controls, and updateAutoHide reads it
      // to decide whether to retry when hiding is blocked.
      showControlsAndCancelHide();
      this.controlsHidden = true;
      if (!keepDisplayed)
      {
         scheduleHide();
      }
   }

   // Programa la ocultación de los controles tras un retardo.
   public final void scheduleHide()
   {
      if (hideHandler != null)
      {
         // Keeps a single pending hide, so each touch restarts the 4.5 second countdown.
         hideHandler.removeCallbacksAndMessages(null);

         final long AUTOHIDE_DELAY_MS = 4500L;
         Runnable hideRunnable = new HideControlsRunnable( this );
         hideHandler.postDelayed(hideRunnable, AUTOHIDE_DELAY_MS);
      }
   }

   /**
    * The order matters, because updateAutoHide reads controlsHidden before it is reset. With a
    * touch at 0 s and a panel open at 4.5 s, a retry is set for 9 s and the flag is cleared. If
    * the panel is still open at 9 s, nothing more is scheduled.
    */
   public final void resumeAutoHide()
   {
      updateAutoHide();
      this.controlsHidden = false;
   }

   protected final void updateAutoHide()
   {
      if (canAutoHide())
      {
         playerView.hideControls();
         applyImmersiveSystemUi();
      }
      else if (controlsHidden)
      {
         scheduleHide();
      }
   }

   public boolean canAutoHide()
   {
      // Hiding needs all three to be clear: no panel open, no error shown, controls not locked.
      return !playerView.isPanelOpen() && !playerView.isErrorShown() && !controlsLocked;
   }

   /**
    * Hides the player's cast button and any cast overlay on it.
    */
   public final void hideChromecastButton()
   {
      // The overlay is removed before the button it is anchored to is hidden.
      if (castOverlay != null)
      {
         castOverlay.remove();
      }
      if (playerView != null)
      {
         playerView.getCastButton().setVisibility(View.GONE);
      }
   }

   /**
    * Shows the player's cast button and, once it is laid out, the introductory overlay on it.
    */
   public final void showIntroductoryOverlay()
   {
      if (castOverlay != null)
      {
         castOverlay.remove();
      }
      if (playerView != null)
      {
         MediaRouteButton button = playerView.getCastButton();
         button.setVisibility(View.VISIBLE);
         // Posting defers the overlay build to a later pass of the looper, after the newly visible
         // button can be laid out.
         new Handler().post(new CastOverlayRunnable(this, button));
      }
   }

   public final void clearKeepScreenOn()
   {
      if (decorView != null)
      {
         decorView.setKeepScreenOn(false);
      }
   }

   /********************/
   /*  Getters         */
   /********************/
   public final RelativeLayout getPlayerLayout()
   {
      // Returns null until setupPlayer has stored a view.
      return (playerView != null) ? playerView.getPlaybackContainer() : null;
   }

   /********************/
   /*  Setters         */
   /********************/
   public final void setPlayerMode(PlayerMode playerMode)
   {
      if (playerView != null)
         playerView.setPlayerMode(playerMode);
   }

   public final void setControlsEnabled( boolean enabled )
   {
      // Assumes setupPlayer has already stored playerView.
      playerView.setControlsEnabled( enabled );
   }

   protected void showErrorMessage( String errorMessage )
   {
      // The loader is hidden and the hide timer cancelled, so the error stays on screen with the
      // controls.
      playerView.hideLoading();
      showControlsAndCancelHide();
      playerView.showError( errorMessage );
   }

   public final void hideErrorAndEnableControls()
   {
      if(playerView != null)
         playerView.hideErrorAndEnableControls();
   }

   public final void hideLoader()
   {
      if(playerView != null)
         playerView.hideLoading();
   }

   public final void showLoader()
   {
      if(playerView != null)
         playerView.showLoadingIndicator();
   }

   /********************/
   /*  Player state    */
   /********************/

   public final void updatePlaybackState( boolean enableControls, boolean playing )
   {
      // playing is passed as keepDisplayed: while playing, the controls stay shown with no timer,
      // and otherwise they hide after 4.5 seconds.
      playerView.setUiControlsEnabled( enableControls );
      onTouchActivity( playing );
   }

   public final void setPlayingState( boolean playing )
   {
      // The playing value is used as the enable flag, and the receivers pass isCastingActive()
      // here.
      playerView.setUiControlsEnabled( playing );
   }

   public final void setQualityLabel( String label )
   {
      playerView.setQualityText( label );
   }

   public final void setVideoItems( int selectedVideoIndex, List< ? extends Video > videoList )
   {
      // PlayerView takes the list first and the index second.
      playerView.setQualityList( videoList, selectedVideoIndex );
   }

   public final void selectVideos( List< ? extends Video > videoList, int  positionSelected )
   {
      playerView.updateQualityOptions(videoList, positionSelected);
   }

   public final void setTrackOptions( String trackType, List< TrackItem > tracks, long selectedTrackId, List< TrackItem > disabledTracks )
   {
      playerView.updateTrackItems( trackType, tracks, selectedTrackId, disabledTracks );
   }

   /********************/
   /*  To Override     */
   /********************/
   protected abstract boolean isCastingActive();

   /**
    * HeadsetPlugReceiver passes isInitialStickyBroadcast(), not the plug state.
    */
   protected abstract void onHeadsetStateChanged( boolean active );

   public abstract void onPlayerClosed();
}
