/*
 * Supplies RxJava's shared I/O scheduler for background work and the Android main-thread scheduler
 * for results.
 */
package com.melvero.mca.go.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class DefaultRxSchedulers implements RxSchedulers {

    @Override
    public final Scheduler ioScheduler() {
        return Schedulers.io();
    }

    @Override
    public final Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
