/*
 * Builds paged requests to the pagedschedules endpoint for a set of live channels over a start and
 * end time, ordered by start date, and compacts each parsed ItaasSchedule in place. Channel ids
 * are turned into LCH-prefixed pids, both for the superclass list and for the liveChannelPids
 * parameter. The cache key comes from startOffset alone, and appendParams leaves startTime out of
 * the serialized parameters. The retry policy is set in the constructor and replaced when
 * setPriority is called with 0.
 */
package com.melvero.mca.gvpclient.f.b.schedules;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.base.ListOffsetRequest;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.cache.ServerResponseRetryPolicy;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.util.TimestampFormatter;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class PagedScheduleRequest extends ListOffsetRequest<ItaasSchedule> {
    /**
     * -1 means no offset was given, as with the no-argument constructor. toString then falls back
     * to the stored cacheKey.
     */
    private long startOffset = -1;
    private static final String logTag = "a";

    public PagedScheduleRequest() {
    }

    public PagedScheduleRequest(GvpConfiguration gvpConfiguration, List<Long> channelIds, long startOffset, long startTime, long endTime, int offset, int limit) {
        super(gvpConfiguration, GvpStrings.toPrefixedStrings(channelIds, true, "LCH"), "liveChannelPids", offset, limit);
        this.startOffset = startOffset;
        this.url = "pagedschedules";
        if (gvpConfiguration != null) {
            this.params.put("ca_devicetypes", "null|" + gvpConfiguration.deviceType);
        }
        // endTime and startTime are stored as given. toString treats them as seconds.
        this.params.put("endTime", String.valueOf(endTime));
        this.params.put("filterAvailability", "False");
        this.params.put("includeAttributes", "CA_ProgramTypeId");
        this.params.put("includeRelations", "Genre");
        this.params.put("liveChannelPids", GvpStrings.joinWithPrefix(channelIds, "LCH", true));
        this.params.put("orderBy", "DateStart");
        this.params.put("startTime", String.valueOf(startTime));
        String[] fields = {"pid", "liveChannelPid", "ChannelName", "EpgSerieId", "Start", "End", "LiveProgramPid", "title",
                "description", "shortdescription", "AgeRatingPid", "EpgNetworkDvr", "images.VideoFrame",
                "images.Banner"};
        this.params.put("fields", GvpStrings.joinSortedIgnoreCase(fields));
        this.params.put("ca_devicetypes", "null|" + gvpConfiguration.deviceType);
        // The retry count comes from the inherited retryCount field. A later setPriority(0) swaps
        // this policy for one with a count of 10.
        setRetryPolicy(new ServerResponseRetryPolicy(this.retryCount, 250L));
    }

    public PagedScheduleRequest(GvpConfiguration gvpConfiguration, List<Long> channelIds, long startOffset, long startTime, long endTime, int offset) {
        // Uses SearchDefaults.LIMIT_LARGE as the page size.
        this(gvpConfiguration, channelIds, startOffset, startTime, endTime, offset, SearchDefaults.LIMIT_LARGE);
    }

    @Override
    public final void processOffline(Object obj) {
        GVPPaginatedList paginatedList = (GVPPaginatedList) obj;
        if (paginatedList != null && paginatedList.list != null && paginatedList.list.size() > 0) {
            String message = "[processOffline] compacting ItaasSchedule size=" + paginatedList.list.size();
            Iterator it = paginatedList.list.iterator();
            while (it.hasNext()) {
                ItaasSchedule itaasSchedule = (ItaasSchedule) it.next();
                ItaasSchedule.compactProgramInfo(itaasSchedule);
            }
        }
    }

    @Override
    public final Type getResponseType() {
        return new PagedScheduleTypeRef(this).getType();
    }

    @Override
    public void setPriority(int priority) {
        super.setPriority(priority);
        // Only priority 0 changes the retry policy. Other priorities keep whichever policy was set
        // before.
        if (priority == 0) {
            setRetryPolicy(new ServerResponseRetryPolicy(10, 250L));
        }
    }

    @Override
    public final String getCacheKeyString() {
        // Depends only on startOffset, so requests that differ in channels, times or other
        // parameters but share a startOffset build the same key.
        return buildCacheKey(Long.valueOf(this.startOffset));
    }

    @Override
    public final void appendParams(StringBuilder sb) {
        // Every key except startTime is written as key=value&, or as key& when the value is null,
        // with a trailing & after the last entry. For example, orderBy=DateStart and startTime=100
        // produce orderBy=DateStart&.
        for (String key : this.params.keySet()) {
            if (!key.equals("startTime")) {
                sb.append(key);
                String value = this.params.get(key);
                if (value != null) {
                    sb.append('=').append(value);
                }
                sb.append('&');
            }
        }
    }

    @Override
    public String toString() {
        String entries;
        String paramsText = "";
        String timesText = "";
        for (String key : this.params.keySet()) {
            // the stored times are in seconds; appending "000" gives milliseconds
            if (key.equals("startTime")) {
                timesText = timesText + ", startTime=" + TimestampFormatter.formatTimestampString(this.params.get(key) + "000");
            } else if (key.equals("endTime")) {
                timesText = timesText + ", endTime=" + TimestampFormatter.formatTimestampString(this.params.get(key) + "000");
            } else {
                String prefix = !paramsText.isEmpty() ? paramsText + ", " : paramsText;
                if (key.equals("liveChannelPids")) {
                    // The channel list is summarized by count and first..last pid, split on
                    // commas. For example, LCH1,LCH2,LCH3 becomes (3)[LCH1..LCH3], and a single
                    // pid is shown without a range.
                    String[] channelPids = this.params.get(key).split(",");
                    String range = channelPids[0];
                    if (channelPids.length > 1) {
                        range = range + ".." + channelPids[channelPids.length - 1];
                    }
                    entries = prefix + key + "=(" + channelPids.length + ")[" + range + "]";
                } else {
                    entries = prefix + key + "=" + this.params.get(key);
                }
                paramsText = entries;
            }
        }
        // The output starts with the url and times, then the other parameters, then a key built
        // from startOffset when it is 0 or more, otherwise the stored cacheKey.
        return this.url + timesText + ", " + paramsText + ", requestCacheKey=" + (this.startOffset > -1 ? buildCacheKey(Long.valueOf(this.startOffset)) : this.cacheKey);
    }
}
