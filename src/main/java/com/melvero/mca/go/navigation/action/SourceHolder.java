/*
 * Base for action types that carry the analytics event where the action started; it may be null.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;

public class SourceHolder
{
    public final AnalyticsEvent2 source;

    public SourceHolder(AnalyticsEvent2 source)
    {
        this.source = source;
    }
}
