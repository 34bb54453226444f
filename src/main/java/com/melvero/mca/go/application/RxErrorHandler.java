/*
 * Global RxJava error handler: unwraps one UndeliverableException layer, then drops I/O and
 * interruption errors. NullPointerException, IllegalArgumentException and IllegalStateException go
 * to the current thread's uncaught exception handler. Any other error is silently ignored.
 */
package com.melvero.mca.go.application;

import io.reactivex.functions.Consumer;
import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.net.SocketException;

final class RxErrorHandler implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable input) {
        Throwable localThrowable = input;

        if (localThrowable instanceof UndeliverableException) {
            // The cause decides handling; it may be null, which matches no branch and is dropped.
            localThrowable = localThrowable.getCause();
        }
        if ( (localThrowable instanceof IOException) || (localThrowable instanceof SocketException) ||
            (localThrowable instanceof InterruptedException)) {
            return;
        } else if ( (localThrowable instanceof NullPointerException) || (localThrowable instanceof IllegalArgumentException) ) {
            // Passing to the uncaught handler reports these as likely code errors rather than
            // hiding them.
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        } else if (localThrowable instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
