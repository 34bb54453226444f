/*
 * Two static posters for media navigation. postMediaEvent wraps an id with its source, category
 * and analytics event in an ItaasScheduleAction. postMediaDetail wraps a playable item and its
 * media type in a MediaAction. Both post to the default EventBus without checking their inputs.
 */
package com.melvero.mca.go.eventbus.dispatchers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.navigation.action.ItaasScheduleAction;
import com.melvero.mca.go.navigation.action.MediaAction;
import com.melvero.mca.gvpclient.model.type.MediaType;

import org.greenrobot.eventbus.EventBus;

public final class MediaEventPoster extends EventPoster {
    public static void postMediaEvent(long id, String source, String sourceCategory, AnalyticsEvent2 analyticsEvent) {
        EventBus.getDefault().post(new ItaasScheduleAction(id, source, sourceCategory, analyticsEvent, -1L));
    }

    public static void postMediaDetail(PlayableItem playableItem, MediaType mediaType, String source, String sourceCategory, AnalyticsEvent2 analyticsEvent){
        EventBus.getDefault().post(new MediaAction(playableItem,mediaType,source,sourceCategory, analyticsEvent));
    }

}
