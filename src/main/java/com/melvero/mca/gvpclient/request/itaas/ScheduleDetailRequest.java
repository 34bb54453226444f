/*
 * Requests detailed schedule entries for the given pids, asking for program, channel, time, rating
 * and image fields along with the Genre relation, and with the relatedContents param set to False.
 * Responses are typed through ScheduleDetailRequestType. processOffline hands each entry of a
 * non-empty list to ItaasSchedule.compactProgramInfo.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public class ScheduleDetailRequest extends PidListRequest<List<ItaasSchedule>> {
    private static final String TAG = ScheduleDetailRequest.class.getSimpleName();

    public ScheduleDetailRequest() {
    }

    public ScheduleDetailRequest(GvpConfiguration configuration, List<String> pids) {
        super(configuration, pids);
        params.put("fields", GvpStrings.joinSortedIgnoreCase(
                "pid",
                "liveChannelPid",
                "ChannelName",
                "EpgSerieId",
                "Start",
                "End",
                "LiveProgramPid",
                "title",
                "description",
                "shortdescription",
                "AgeRatingPid",
                "images",
                "EpgNetworkDvr",
                "images.VideoFrame",
                "images.Banner"));
        params.put("includeRelations", "Genre");
        params.put("relatedContents", "False");
        // Recomputed after the params so that the key does not predate them, as the base
        // constructor's key does.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new ScheduleDetailRequestType(this).getType();
    }


    @Override
    public final void processOffline(final Object object) {
        @SuppressWarnings("unchecked")
        List<ItaasSchedule> result = (List<ItaasSchedule>) object;
        // A null or empty result is left as it is; otherwise every entry is passed to the helper.
        if(result != null && result.size() > 0) {
            String message = "[processOffline] compacting ItaasSchedule size=" + result.size();
            for (ItaasSchedule itaasSchedule : result) {
                ItaasSchedule.compactProgramInfo(itaasSchedule);
            }
        }
    }
}
