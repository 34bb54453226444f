package com.melvero.mca.player;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Drops the oldest queued task to make room for the new one, keeping only the most recent
 * operations.
 */
final class RejectionLogger extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {    
               // the oldest queued task is dropped; the log text is built but not emitted
               PlayerOperationThread task = (PlayerOperationThread) r;
               String logMessage = "[RejectedExecutionHandler] thread initially rejected to be run when the pool is idle! "
                               + task.operation + " [" + task.vodUrl + "] " + task.subtitleURL;
               super.rejectedExecution(r, e);
        }
}
