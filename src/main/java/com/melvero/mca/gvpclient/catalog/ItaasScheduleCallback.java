/*
 * Adapts a paginated schedule response for ScheduleRangeLoader's listener by passing on only the
 * first schedule of the page, and forwards request failures unchanged.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class ItaasScheduleCallback extends GvpRequestListener {
    final ScheduleRangeLoader owner;

    ItaasScheduleCallback(ScheduleRangeLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object schedule) {
        GVPPaginatedList<ItaasSchedule> list = (GVPPaginatedList) schedule;
        // An empty or null page is reported to the caller's listener as a success with no schedule.
        if (list != null && list.list.size() > 0) {
            // Any later schedules on the same page are dropped.
            this.owner.listener.onSuccess((ItaasSchedule) list.list.get(0));
        } else {
            this.owner.listener.onSuccess(null);
        }
    }

    @Override
    public final void onFailure(NetworkRequestException requestException) {
        this.owner.listener.onFailure(requestException);
    }
}
