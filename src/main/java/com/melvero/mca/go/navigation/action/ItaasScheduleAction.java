/*
 * Carries a schedule entry's channel id, title, subtitle, analytics source and position; position
 * and channel id default to -1.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

public final class ItaasScheduleAction extends SourceHolder
{
	public String title = null;
	public String subtitle = null;
	public long position = -1;
	private boolean enabled = true;
	private long channelId = -1;

	private ItaasSchedule schedule;

	public ItaasScheduleAction(long channelId, String title, String subtitle, AnalyticsEvent2 source, long position)
	{
		super(source);

		this.title = title;
		this.subtitle = subtitle;
		this.enabled = true;
		this.channelId = channelId;
		this.position = position;
	}


	/**
	 * @return the channelId.
	 */
	public final long getChannelId()
	{
		// Prefers the held schedule's channel id and falls back to the id given to the
		// constructor.
		if (schedule != null)
		{
			return schedule.channelId;
		}
		return channelId;
	}
}
