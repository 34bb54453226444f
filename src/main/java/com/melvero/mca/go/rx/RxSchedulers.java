/*
 * Abstracts the two schedulers so callers need not hard-code them.
 */
package com.melvero.mca.go.rx;

import io.reactivex.Scheduler;

public interface RxSchedulers {

    Scheduler ioScheduler();

    Scheduler mainScheduler();

}
