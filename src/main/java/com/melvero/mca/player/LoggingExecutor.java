/*
 * Single-thread pool for PlayerOperationThread tasks that builds a log text for each submission.
 */
package com.melvero.mca.player;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class LoggingExecutor extends ThreadPoolExecutor{        
        
        // Constructor
        LoggingExecutor(TimeUnit milliseconds,
        		BlockingQueue queue,
        		RejectedExecutionHandler rejectionHandler) {
               // One core thread and one maximum thread, so operations run one at a time; the idle
               // keep-alive is 5000 of the given unit.
               super(1, 1, 5000, milliseconds, queue, rejectionHandler);
        }

        // execute action
        @Override
        public final void execute(Runnable command) {	
               // Any command that is not a PlayerOperationThread fails here with
               // ClassCastException and is never queued.
               PlayerOperationThread task = (PlayerOperationThread) command;
               String logMessage = "[ThreadPoolExecutor.execute] " + task.operation
                               + " [" + task.vodUrl + "] " + task.subtitleURL;
               super.execute(command);
        }        
}
