package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.recommendation.PaginatedListRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

/**
 * Schedule request asks the recommendation service for schedule items. The base schedule
 * parameters come from the schedule builder; the recommendation parameters (uxref, channel,
 * device type, personal order, filter) are added on top.
 */
public class ScheduleRequest extends PaginatedListRequest<ItaasSchedule> {
      protected static final String defaultValue = null;
      protected static final String defaultTag = null;

      private static final String logTag = "c";

      // custom offline processing callback
      @Override
      public final void processOffline(Object response) {
        // Compacts program info of every schedule in place; a null page or an empty page is
        // skipped.
        GVPPaginatedList<ItaasSchedule> list = (GVPPaginatedList<ItaasSchedule>) response;

        // if tv guide is empty, skip processing
        if((list == null) || (list.list == null) || (list.list.size() <= 0)) return;

        String message = "[processOffline] compacting ItaasSchedule size=" + list.list.size();
        ItaasSchedule item;
        for(Iterator<ItaasSchedule> it = list.list.iterator(); it.hasNext(); ) {
          item = it.next();
          ItaasSchedule.compactProgramInfo(item);
        }
      }

      public ScheduleRequest() {
        super();
      }

      /**
       * Base parameters come from the schedule builder; recommendation parameters are written
       * afterwards and replace builder values on shared keys.
       */
      public ScheduleRequest(GvpConfiguration config, final RecommType type, long channelId, String uxref, long userId, String itaasSortType, PxFilter filter, String appliedSchedulePath, String comment,
                             int offset, int limit) {
        super(config);

        com.melvero.mca.gvpclient.request.base.category.ScheduleRequest builder =
                new com.melvero.mca.gvpclient.request.base.category.ScheduleRequest(config, channelId, itaasSortType, appliedSchedulePath, comment, offset, limit);

        // setup URL query string
        this.url = builder.getUrl();
        this.type = type.value;

        // set headers and params

        if (userId > 0) {
          // The header is only sent for positive user ids.
          this.addHeader("User_Id", "" + userId);
        }

        Map<String,String> basicParams = builder.getParams();
        this.params.putAll(basicParams);

        this.params.put("px_uxr", config.getUxrefKey(uxref));
        // Channel is sent with a "CHA" prefix, e.g. channel 7 becomes "CHA7".
        this.params.put("px_channel", "CHA" + channelId);
        this.params.put("px_device_type", String.valueOf(config.deviceType));

        // px_order is only sent for the personal sort, compared case-insensitively.
        if (itaasSortType != null && itaasSortType.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())) {
          this.params.put("px_order", itaasSortType);
        }

        // set filter
        if (filter != null && filter != PxFilter.PX_FILTER_NONE) {
          this.params.put("px_filter", "" + filter.value);
        }

        // Computed last so the cache key covers every parameter set above.
        this.cacheKey = getCacheKeyString();
      }

      /**
       * Create using defaults for a ScheduleRequest: no filter, no comment, offset 0 and limit 100.
       */
      public ScheduleRequest(GvpConfiguration config, final RecommType type, long channelId, String uxref, long userId, String itaasSortType, String appliedSchedulePath) {
        this(config, type, channelId, uxref, userId, itaasSortType, PxFilter.PX_FILTER_NONE, appliedSchedulePath, defaultTag, 0, 100);
      }

      /**
       * Return the response type for this request.
       * @note response type is used for deserialization
       */
      @Override
      public final Type getResponseType() {
        return new ScheduleTypeRef(this).getType();
      }
    }
