/*
 * Turns the schedule list response into a single result for the lookup's listener. It sends the
 * first schedule on success, a "no program found" failure when the list is empty, and request
 * failures unchanged.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.List;

final class LiveScheduleResult extends GvpRequestListener<List<ItaasSchedule>> {

    final LiveScheduleLookup parent;

    LiveScheduleResult(LiveScheduleLookup a_outerClass) {
        this.parent = a_outerClass;
    }

    @Override
    public final void onSuccess(List<ItaasSchedule> a_schedules) {
        // Any schedules after the first are ignored.
        if (a_schedules.size() > 0) {
            ItaasSchedule schedule = a_schedules.get(0);
            (parent.listener).onSuccess(schedule);
        } else {
            (parent.listener).onFailure(new NetworkRequestException("no program found"));
        }
    }

    @Override
    public final void onFailure(NetworkRequestException a_error) {
        (parent.listener).onFailure(a_error);
    }
}
