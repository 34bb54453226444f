/*
 * Maps one batch start index to a Flowable that emits the response of a copied request covering
 * that slice of the pid list. The copy runs on the shared executor, and the Flowable waits for the
 * result of its Future.
 */
package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.request.base.SearchDefaults;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableFromFuture;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

final class PidBatchMapper implements Function {
    final List pids;
    final GvpRequest request;
    final ExecutorService executor;

    PidBatchMapper(List pids, GvpRequest request, ExecutorService executor) {
        this.pids = pids;
        this.request = request;
        this.executor = executor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object t) {
        int startIndex = ((Integer)t).intValue();
        // The last slice may be shorter: with 120 pids and a limit of 50, start 100 covers indexes
        // 100 to 119.
        int endIndex = Math.min(this.pids.size(), startIndex + SearchDefaults.LIMIT_DEFAULT);

        List currentPids = this.pids.subList(startIndex, endIndex);
        // Each batch needs its own copy, because setPids writes into the request's params map and
        // copy() gives every copy a separate map.
        final GvpRequest currentRequest = (GvpRequest) request.copy();

        ((PidsHolder)currentRequest).setPids(currentPids);

        Future f = this.executor.submit(new RequestCallable(currentRequest));
        ObjectHelper.requireNonNull(f, "future is null");

        // A zero timeout with a null unit makes FlowableFromFuture wait on future.get() with no
        // time limit.
        return RxJavaPlugins.onAssembly(new FlowableFromFuture(f, 0L, null));
    }
}
