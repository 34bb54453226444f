package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.request.base.SearchDefaults;

import io.reactivex.d.b.n;
import io.reactivex.d.c.c;
import io.reactivex.d.e.a.b;
import io.reactivex.d.e.a.p;
import io.reactivex.d.e.a.q;
import io.reactivex.d.h.d;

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
            io.reactivex.a_2 batchStarts = io.reactivex.a_2.a(pids.size()).a(new BatchSizePredicate());
            PidBatchMapper mapper = new PidBatchMapper(pids, request, service);
            n.a(mapper, "mapper is null");
            n.a();

            io.reactivex.a_2 mapFlowable;
            if (batchStarts instanceof c) {
                Object singleStart = ((c) batchStarts).call();
                mapFlowable = singleStart == null
                        ? io.reactivex.f.a_2.a(io.reactivex.d.e.a.g.a)
                        : io.reactivex.f.a_2.a(new p(singleStart, mapper));
            } else {
                mapFlowable = io.reactivex.f.a_2.a(new b(batchStarts, mapper, d.a));
            }

            // join all the batch responses into one
            ResponseAccumulator accumulator = new ResponseAccumulator();
            n.a(accumulator, "accumulator is null");
            io.reactivex.f.a_2.a(new q(mapFlowable, accumulator))
                    .a(new ResponseObserver(responseBatch));

        } catch (Exception e) {
            String debugMessage = "[executePidsRequest] Error with request " + request + " for pids " + pids +". Error=" + e;
        } finally {
            // Shutdown lets queued batches finish but accepts no new work.
            service.shutdown();
        }

        // Stays at status -1 with no content if the pipeline failed or produced nothing.
        return responseBatch;
    }
}
