/*
 * Carries a selected live schedule with the title and subtitle to show, the analytics source, an
 * int index and its content type, all as mutable public fields.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.model.LiveSchedule;

public final class ScheduleAction extends SourceHolder
{
    public LiveSchedule schedule;
    public String title;
    public String subtitle;
    public int index;
    public ContentType type;

    public ScheduleAction(LiveSchedule schedule, String title, String subtitle, AnalyticsEvent2 source, int index, ContentType type)
    {
        super(source);

        this.schedule = schedule;
        this.title = title;
        this.subtitle = subtitle;
        this.index = index;
        this.type = type;
    }
}
