package com.melvero.mca.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melvero.mca.error.PlayerErrorCode;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlayerExecutor {
	
	static final String TAG = PlayerExecutor.class.getSimpleName();	

	// thread pool to execute video player engine operations like init, release
	private static ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(2);
    // instantiating the RejectedExecutionHandler
	private static RejectedExecutionHandler rejectionHandler = new RejectionLogger();
	
	/**
	 * One worker thread with a queue of two; when full, the oldest queued task is dropped.
	 */
	private static ThreadPoolExecutor executor = new LoggingExecutor(TimeUnit.MILLISECONDS, queue, rejectionHandler); 	
	static{		
		// start allowing core thread timeout
		executor.allowCoreThreadTimeOut(true);
	}
	
	// Event handler
	PlaybackEvents listener;
	
	// main thread handler that delivers the operation results to the listener
	private Handler handler; 
	
	/**
	 * Results are always delivered on the main looper, whichever thread builds this object.
	 */
	public PlayerExecutor(PlaybackEvents listener){
		this.listener = listener;
		// Always true here because handler is an instance field and starts out null.
		if(handler == null)
			// main thread handler
			handler = new MainThreadHandler(this, Looper.getMainLooper());
	}

	/**
	 * @param activity, optional activity
	 * @param player, player controller
	 * @param operationType, event type
	 * @param mediaUrl, playing url, hls/dash/..
	 * @param subtitleURL, subtitle file URL
	 * @param rights, error code handed to the player on STOP
	 */
	private void enqueueTask(final Activity activity, MediaPlayerController player,
						     final PlayerOperation operationType,
							 final String mediaUrl, String subtitleURL, 
							 final PlayerErrorCode rights) {
		PlayerOperationThread task;		
		
		if(this.executor!=null){
			task = new PlayerOperationThread(activity, player, handler, 
				 operationType, mediaUrl, subtitleURL, rights);
			// Every task passed in must be a PlayerOperationThread, because the executor and
			// rejection handler both cast to it.
			this.executor.execute(task);
		}	
	}	
	
	
	final public void enqueue(Activity activity,
							  MediaPlayerController player,
							  final PlayerOperation op_type,
							  final String mediaUrl,
							  final String subtitleUrl){		
		// Rights error code is null for operations other than STOP.
		enqueueTask(activity, player, op_type, mediaUrl, subtitleUrl, null);
	}
	
	final public void enqueueWithInfo( Activity activity,
			                           MediaPlayerController player, 
			                           final PlayerOperation op_type,
			                           final PlayerErrorCode rights ){		
				// Media and subtitle URLs are null, so DOWNLOAD_SRT queued this way reports
				// failure.
				enqueueTask(activity, player, op_type, null, null, rights);
	}
}
