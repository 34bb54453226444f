/*
 * Ties a media controller to activity lifecycle callbacks: resume registers its connectivity
 * receiver, pause unregisters it, and destruction of the tracked activity releases DRM; the other
 * callbacks do nothing.
 */
package com.melvero.mca.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityLifecycleListener implements
		Application.ActivityLifecycleCallbacks {

	/**
	 * Held weakly, so this listener never keeps the controller or the activity alive.
	 */
	private WeakReference<MediaPlayerController> listener;
	private WeakReference<Activity> activityRef;	
	private final String tag = ActivityLifecycleListener.class.getSimpleName();
	
	public ActivityLifecycleListener(Activity activity,MediaPlayerController listener){
		this.listener = new WeakReference<MediaPlayerController>(listener);
		this.activityRef = new WeakReference<Activity>(activity);		
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		
	}

	@Override
	public void onActivityResumed(Activity activity) {
		
		MediaPlayerController mpController = listener.get();
		
		if (mpController != null) {
			// Resume and pause act for whichever activity is reported, passing it as the
			// receiver's context.
			mpController.registerConnectivityReceiver(activity);
		}		
	}

	@Override
	public void onActivityPaused(Activity activity) {
		
		MediaPlayerController mpController = listener.get();
		
		if (mpController != null) {
			mpController.unregisterConnectivityReceiver(activity);
		}		
	}

	@Override
	public void onActivityStopped(Activity activity) {
		
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
				
		MediaPlayerController mpController = listener.get();		
		Activity refActivity = activityRef.get();
		
		if (mpController != null && refActivity != null) {			
			// This is a reference identity check: destroying any other activity never triggers
			// release, and neither does destruction once the tracked activity has been collected.
			if (refActivity == activity) {
				mpController.releaseDrm();
			} 
		}				
	}
}
