/*
 * Requests schedule entries for the given pids with the Genre relation, program, channel, time and
 * image fields, and the CA_ProgramTypeId attribute. It shares ItaasSchedule and compactProgramInfo
 * with ScheduleDetailRequest but sends a different set of params: no relatedContents param, no
 * plain images field, and an extra program-type attribute. Responses are typed through
 * ScheduleListRequestType.
 */
package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.lang.reflect.Type;
import java.util.List;

public class ScheduleListRequest extends PidListRequest<List<ItaasSchedule>> {
    private static final String TAG = ScheduleListRequest.class.getSimpleName();

    public ScheduleListRequest() {
    }

    public ScheduleListRequest(GvpConfiguration configuration, List<String> pids) {
        super(configuration, pids);
        params.put("includeRelations", "Genre");
        params.put("fields", GvpStrings.joinSortedIgnoreCase(
                "AgeRatingPid",
                "ChannelName",
                "description",
                "End",
                "EpgNetworkDvr",
                "EpgSerieId",
                "liveChannelPid",
                "LiveProgramPid",
                "pid",
                "shortdescription",
                "Start",
                "title",
                "images.VideoFrame",
                "images.Banner",
                "AgeRatingPid"));
        params.put("includeAttributes", "CA_ProgramTypeId");
        // Taken again after these params, because the base constructor built its key before them.
        cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new ScheduleListRequestType(this).getType();
    }

    @Override
    public final void processOffline(final Object object) {
        @SuppressWarnings("unchecked")
        List<ItaasSchedule> result = (List<ItaasSchedule>) object;
        // Only a non-null, non-empty list is walked, and each entry goes to
        // ItaasSchedule.compactProgramInfo.
        if(result != null && result.size() > 0) {
            String message = "[processOffline] compacting ItaasSchedule size=" + result.size();
            for(ItaasSchedule itaasSchedule : result) {
                ItaasSchedule.compactProgramInfo(itaasSchedule);
            }
        }
    }
}
