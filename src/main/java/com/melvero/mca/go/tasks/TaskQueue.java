package com.melvero.mca.go.tasks;

import android.content.Context;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs the tasks that need the user one after the other: each gets the user from UserManager,
 * and the next one starts when it has been handed on.
 */
public final class TaskQueue {

    /**
     * There is one queue per process, so tasks added from different screens still run one at a
     * time.
     */
    private static TaskQueue instance;

    private final Context context;
    private final Queue<UserCallback> tasks = new ArrayDeque<>();
    /**
     * True from the moment a task starts until its callback polls the queue and finds it empty;
     * add only starts the queue when this is false.
     */
    private boolean running;

    private TaskQueue(Context context) {
        // The singleton keeps the application context so that it does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskQueue getInstance(Context context) {
        if (instance == null) {
            instance = new TaskQueue(context);
        }
        return instance;
    }

    public synchronized void add(UserCallback task) {
        tasks.add(task);
        if (!running) {
            runNext();
        }
    }

    synchronized void runNext() {
        UserCallback task = tasks.poll();
        // Clearing the flag when the queue is empty lets the next add start the queue again.
        running = task != null;
        if (task != null) {
            // Locks are reentrant, so a user lookup that answers at once on this thread can call
            // back into runNext without deadlocking.
            UserManager.getInstance(context).getUser(new QueuedTask(this, task));
        }
    }

    /** Hands the user lookup's result to a task, then starts the next one. */
    static final class QueuedTask implements UserCallback {
        final TaskQueue queue;
        final UserCallback task;

        QueuedTask(TaskQueue queue, UserCallback task) {
            this.queue = queue;
            this.task = task;
        }

        @Override
        public void onUserLoaded(User user) {
            // runNext sits in finally so that a task that throws still hands on; without it,
            // running would stay true and the queue would stall.
            try {
                task.onUserLoaded(user);
            } finally {
                queue.runNext();
            }
        }

        @Override
        public void onError(NetworkRequestException e) {
            try {
                task.onError(e);
            } finally {
                queue.runNext();
            }
        }
    }
}
