/*
 * Hands log events from callers to one background worker thread through a blocking queue, and
 * recycles the event objects through a shared pool. log() takes an event from the pool or creates
 * one, fills it and queues it; the worker takes events in batches and puts them back into the
 * pool. Both sides share the running flag: stop() clears it, interrupts the worker and waits until
 * the worker has taken the queued events.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import com.obmelia.drm.agent.downloadable.custodian.android.LogCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.LogCallback.LogEvent;
import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public final class AsyncLogger {

    private static final String TAG = "f";
    boolean running = true;

    BlockingQueue<LogEvent> queue;
    LogCallback callback;
    List<LogEvent> eventPool = new CopyOnWriteArrayList<>();
    private Thread worker;

    public AsyncLogger(final LogCallback callback) {
        this.callback = callback;
        queue = new LinkedBlockingQueue<>();
        worker = new Thread(new Runnable() {

            @Override
            public final void run() {
                // Sized for one batch: take() yields one event and drainTo() adds up to 500 more,
                // so a batch holds at most 501 events.
                final List<LogEvent> outputList = new ArrayList<>(500);
                // The loop keeps going after stop() until the queue is empty, so events queued
                // before stop are still taken; an interrupt from stop() only sends control back to
                // this check.
                while (!queue.isEmpty() || running) {
                    try {
                        outputList.add(queue.take());
                        queue.drainTo(outputList, 500);
                        // recycle handled events while the pool is small enough
                        if (eventPool.size() + outputList.size() < 500)
                            eventPool.addAll(outputList);

                        // Cleared so the next batch starts empty; the pool keeps its own
                        // references to the recycled events.
                        outputList.clear();
                    } catch (InterruptedException iex) {
                    }
                }
            }
        });
        worker.start();
    }

    public final void log(final LogLevel level, final String tag, final String message) {
        // Once stop() has run, this call does nothing, so later events are dropped.
        if (running) {
            try {
                final LogEvent event;
                // The pool is locked so that the isEmpty check and remove(0) act as one step
                // against other logging threads.
                synchronized (eventPool) {
                    event = (eventPool.isEmpty()) ? new LogEvent() : eventPool.remove(0);
                }
                // A recycled event is overwritten here with the new level, current time, tag and
                // message.
                event.initialize(level, System.currentTimeMillis(), tag, message, null);
                queue.put(event);
            } catch (IllegalArgumentException ignored) {
            } catch (InterruptedException ignored) {
            }
        }
    }

    public final void stop() {
        running = false;
        if (worker != null) {
            worker.interrupt();
            try {
                worker.join();
            } catch (InterruptedException ex) {
            }
        }
    }

    public final void setCallback(final LogCallback callback) {
        this.callback = callback;
    }
}
