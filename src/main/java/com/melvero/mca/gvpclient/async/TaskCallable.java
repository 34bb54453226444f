package com.melvero.mca.gvpclient.async;

import java.util.concurrent.Callable;

/**
 * Adapts a Task to Callable so its run() executes where the stream subscribes.
 */
final class TaskCallable implements Callable {
    final Task task;

    TaskCallable(Task task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        return task.run();
    }
}
