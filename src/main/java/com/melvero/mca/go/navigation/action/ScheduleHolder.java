/*
 * Immutable wrapper around one LiveSchedule so it can be passed as a value.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.gvpclient.model.LiveSchedule;

public final class ScheduleHolder
{
    public final LiveSchedule schedule;

    public ScheduleHolder(LiveSchedule schedule)
    {
        this.schedule = schedule;
    }
}
