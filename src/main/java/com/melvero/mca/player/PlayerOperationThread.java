package com.melvero.mca.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.melvero.mca.error.PlayerErrorCode;
import com.melvero.mca.player.drm.DrmController;
import com.melvero.mca.player.drm.DrmManager;
import com.melvero.mca.drm.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Executed as a Runnable by the pool and never started as its own Thread; it runs one operation
 * and posts the result.
 */
public class PlayerOperationThread extends Thread {

	private static final String TAG = PlayerOperationThread.class.getSimpleName();
	
	// activity reference, used for DRM init and the subtitle cache path
	private WeakReference<Activity> activityRef;
	
	// listener reference
	private WeakReference<MediaPlayerController> listenerRef; 
	// handler callback reference
	private WeakReference<Handler> handlerRef; 
	
	// Video content (playing) URL
	String vodUrl;
	// Subtitle (SRT file) URL
	String subtitleURL;
		
	// error code handed to the player on STOP
	private PlayerErrorCode rights;
	// operation to (un)perform by this thread
	PlayerOperation operation;
	// message to be returned to handler
	private Message msg;
	
	/**
	 * @param activity, optional activity
	 * @param mediaController, player controller
	 * @param handler, handler receiving the result
	 * @param eventType, event type
	 * @param mediaUrl, playing url, hls/dash/..
	 * @param subtitleURL, subtitle file URL
	 * @param rightsPlayerError, error code handed to the player on STOP
	 */
	public PlayerOperationThread(Activity activity, MediaPlayerController mediaController,
								 Handler handler, PlayerOperation eventType,
								 String mediaUrl, String subtitleURL, PlayerErrorCode rightsPlayerError){
				
		this.activityRef = new WeakReference<Activity>(activity);
		this.listenerRef = new WeakReference<MediaPlayerController>(mediaController);
		this.handlerRef = new WeakReference<Handler>(handler);		
		this.operation = eventType;		
		this.vodUrl = mediaUrl;
		this.subtitleURL = subtitleURL;
		this.rights = rightsPlayerError;
		// One message per task; it can be sent only once.
		this.msg = new Message();
	}
	
	public void run() {				
	
        	MediaPlayerController mediaController = this.listenerRef.get();
        	final Activity activity = this.activityRef.get();
        	Handler handler = this.handlerRef.get();
        	PlayerControl player = mediaController != null 
        				? mediaController.player : null;
        	
        	// If any reference has been cleared, nothing runs and no reply is sent.
        	if(mediaController!=null && activity!=null && 
        		handler!=null && player!= null){         	
		        	this.msg.what = this.operation.code;            	
		               
			               switch (this.operation) {
			                case DRM_INIT:
			                	
			                	// A pending request takes priority over the shared manager; the
			                	// manager falls back to this task's activity context when needed.
			                	DrmController drmController = mediaController.pendingRequest != null 
			                			? mediaController.pendingRequest 
			                			: ( mediaController.activityRef == null || mediaController.activityRef.get() == null 
			                			? DrmManager.getInstance(activity.getApplicationContext()) : DrmManager.getInstance(mediaController.activityRef.get().getApplicationContext()));
			                			
			                	drmController.initAsync(activity, new DrmInitCallback(this, handler));                	                		
			                   break;
		
			                case DRM_PREPARE:
				                   
			                	String prepareMessage = "[PlayerOperationThread.DRM_PREPARE] prepare DRM for " + this.vodUrl + "...";
							       
			                	// success is reported only while the player is not prepared yet
			                	boolean preparedSuccess = !player.isReleased();
							                	
							    this.msg.arg1 = preparedSuccess ? 0 : 1;
							    // The subtitle URL travels with the result so the listener can go
							    // on to fetch it.
							    this.msg.obj = this.subtitleURL;
							    
			                break;
                
			                case DRM_RELEASE:
			                    // Errors thrown while stopping are ignored, and the release result
			                    // is still sent.
			                    try {                	
			                       // stop the player
			                	   player.release();
				                } catch (Exception e) {
				                }	
			                       break;
                
			                case DOWNLOAD_SRT:		                    	                   
			                	String downloadMessage = "[PlayerOperationThread.DOWNLOAD_FILE] download " + this.subtitleURL + "...";
								
							    // check subtitle file URL
							    if (this.subtitleURL == null) {
							    	this.msg.arg1 = 1;
							    	break;
							    }
							                	
							    // lookup in local cache, before download
							    long currentDate = System.currentTimeMillis();
							    String checkPath = FileUtils.getCachedFilePath(activity, ".srt", this.subtitleURL);
							    File cachedFile = new File(checkPath);
							    // A missing cached file has lastModified 0, which makes age large
							    // and forces a download.
							    long age = currentDate - cachedFile.lastModified();
							    // skip the download when the cached file is less than one week old
							    if ( age > 0 && age < 604800000l ) {
							    	this.msg.arg1 = 0;
							    	this.msg.obj = checkPath;
							    	break;
							    }
							    
							    boolean subtitleDownloaded = FileUtils.downloadFile(this.subtitleURL, checkPath); 
							   
							    this.msg.arg1 = subtitleDownloaded ? 0 : 1;
							    // The path is sent even when the download fails, but the handler
							    // turns it into null on failure.
							    this.msg.obj = checkPath;
				                        
			                break;  
                
			                case STOP:
			                    try {
			                	   player.stopWithError(rights); 
			                    } catch (Exception e) {
			                    }
			                    break;
			                default:
			                	this.msg.what = PlayerOperation.UNKNOWN.code;
			                    break;
			                }
			               
			               // DRM init replies through its callback, unknown operations send nothing
			               if(this.msg.what != PlayerOperation.UNKNOWN.code
			            	  && this.msg.what != PlayerOperation.DRM_INIT.code  
			            	 ) 
			            	   	// send back message to the handler				
			                    handler.sendMessage(msg);
        	}
	}//run
}//class
