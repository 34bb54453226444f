package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.request.base.SearchDefaults;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.flowable.FlowableConcatMap;
import io.reactivex.internal.operators.flowable.FlowableEmpty;
import io.reactivex.internal.operators.flowable.FlowableReduceMaybe;
import io.reactivex.internal.operators.flowable.FlowableScalarXMap;
import io.reactivex.internal.util.ErrorMode;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PidsExecutor {

    private static final String TAG = "h";

    /**
    *
    * This method takes the list of pids to process, a request with the pagination parameters
    * and returns the processed request for all the elements in different batches.
    *
    * Use this with caution since it is a multi-threaded method for big lists!!
    *
    * @param pids the pids list of all the mca items
    * @param request the request that is copied for every batch of pids
    */

    public static GvpResponse executePids(final List<String> pids, final GvpRequest request) {

        GvpResponse responseBatch = new GvpResponse();

        // Pool size is size divided by LIMIT_DEFAULT; with 25 pids and a limit of 10 that gives 2
        // threads for 3 batches, and the extra batch waits in the queue.
        int nthreads = (pids.size() / SearchDefaults.LIMIT_DEFAULT );
        ExecutorService service = new ThreadPoolExecutor(nthreads, nthreads, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue());

        try {
            // start indexes of every batch, each mapped to the response of its own request
            Flowable batchStarts = Flowable.range(0, pids.size()).filter(new BatchSizePredicate());
            PidBatchMapper mapper = new PidBatchMapper(pids, request, service);
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            ObjectHelper.verifyPositive(2, "prefetch");

            Flowable mapFlowable;
            if (batchStarts instanceof ScalarCallable) {
                Object singleStart = ((ScalarCallable) batchStarts).call();
                mapFlowable = singleStart == null
                        ? RxJavaPlugins.onAssembly(FlowableEmpty.INSTANCE)
                        : FlowableScalarXMap.scalarXMap(singleStart, mapper);
            } else {
                mapFlowable = RxJavaPlugins.onAssembly(new FlowableConcatMap(batchStarts, mapper, 2, ErrorMode.IMMEDIATE));
            }

            // join all the batch responses into one
            ResponseAccumulator accumulator = new ResponseAccumulator();
            ObjectHelper.requireNonNull(accumulator, "accumulator is null");
            RxJavaPlugins.onAssembly(new FlowableReduceMaybe(mapFlowable, accumulator))
                    .subscribe(new ResponseObserver(responseBatch));

        } catch (Exception e) {
        } finally {
            // Shutdown lets queued batches finish but accepts no new work.
            service.shutdown();
        }

        // Stays at status -1 with no content if the pipeline failed or produced nothing.
        return responseBatch;
    }
}
