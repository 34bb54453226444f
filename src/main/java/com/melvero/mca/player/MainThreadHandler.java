/*
 * Delivers the results of queued player operations to the owning executor's listener on the looper
 * it was given. In each message, what picks the operation, arg1 says success and obj carries a URL
 * or file path. DRM init, prepare, release and subtitle results each call one listener method,
 * while STOP and unknown codes are dropped.
 */
package com.melvero.mca.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {
	
		final PlayerExecutor owner;
		
		MainThreadHandler(PlayerExecutor owner, Looper looper){
			super(looper);
			this.owner = owner;
		}
			  
        @Override
        public final void handleMessage(Message msg) {
               
        	boolean resultStatus;
                if (owner.listener == null) {
                       // invalid listener, blocking all incoming events
                       return;
                }
                               
                // arg1 0 means success and any other value means failure, as set by
                // DrmInitCallback and PlayerOperationThread.
                resultStatus = msg.arg1 == 0;
                // The cast happens before the switch, so obj must be a String or null for every
                // operation.
                final String result = (String) msg.obj; 
                // log texts are built but not emitted
                switch(PlayerOperation.fromCode(msg.what)){
	                case DRM_INIT:
	                	
	                                        
                		// DRM init result
	                	owner.listener.onDrmInitResult(resultStatus);	                	
	                break;	                	                
	                case DRM_PREPARE:
		              	
	                    String prepareMessage = "[handler] DRM prepared! " + resultStatus + " for " + result 
	                    			+ "(" + owner.listener +")";                      
	                   
	                    owner.listener.onDrmPrepared(resultStatus, result);
	                break;	                	                
	                case DRM_RELEASE:
	                	owner.listener.onDrmReleased();
                    break;	                    
	                case DOWNLOAD_SRT:
	                	// A failed download passes null, even though the sender still set obj to
	                	// the cache path.
	                	String filelocalPath = resultStatus ? result : null;
	                	// SRT file downloaded
	                	owner.listener.onSubtitleReady(filelocalPath);
                    break;	                
	                case STOP:
                    break;                	                	            
	                case UNKNOWN:
	                default:
	                   break;
                }                
        }
}
