/*
 * Request whose pid list is stored in params under pidsKey as one joined string. execute() sends
 * it as a single call, or, for long lists, hands it to PidsExecutor, which runs copies of this
 * request over slices of the list and merges their responses.
 */
package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public abstract class ListRequest<T> extends GvpRequest<T> implements PidsHolder {

    private static final String TAG = "b";

    private boolean disableBatching = false;
    private String pidsKey = "pids";

    @Override
    public Object loadDataFromNetwork() throws IOException {
        return execute();
    }

    public ListRequest() {
    }

    public ListRequest(GvpConfiguration gvpSettings, List<String> pids, String pidsKey){
        super(gvpSettings);
        // pidsKey must be set before setPids so the joined list is stored under the key that
        // execute() reads.
        this.pidsKey = pidsKey;
        setPids(pids);
    }

    @Override
    public final GvpResponse<T> execute() throws IOException {

        final GvpResponse<T> response = new GvpResponse<T>();
        // The stored string is split back into pids only to count them here.
        List<String> pidList = Arrays.asList(GvpStrings.splitCsv(params.get(pidsKey)));

        // Lists with more pids than SearchDefaults.LIMIT_DEFAULT are split into
        // separate requests, one for each slice of pids.
        if (pidList.size() > SearchDefaults.LIMIT_DEFAULT && !this.disableBatching) {
            // A copy of this request runs ListRequest.execute again with at most LIMIT_DEFAULT
            // pids, so it takes the single-request branch below instead of batching again.
            response.copyFrom(PidsExecutor.executePids(pidList, this));
        } else {
            response.copyFrom(super.execute());
        }
        return response;
    }

    @Override
    public final void setPids(List<String> pids) {
        params.put(pidsKey, GvpStrings.joinAll(pids));
    }
}
