/*
 * Listener for the movie request issued by VodNotificationCallback; on success it posts the VOD
 * item detail event, and on failure it falls back to a product event built from the owner's stored
 * id and type.
 */
package com.melvero.mca.go.notifications;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Resolver el elemento al que se ha accedido
 */
final class VodItemCallback extends GvpRequestListener<SimpleItem> {

	final VodNotificationCallback owner;

	VodItemCallback(VodNotificationCallback owner) {this.owner = owner;}

	@Override
	public final void onSuccess(SimpleItem item) {
		// The cast relies on the returned SimpleItem also being a VoDItem.
		ContentEventPoster.postVodItem((VoDItem) item, item.getTrackID(),
				AnalyticsTracker.NULL_VALUE, AnalyticsEvent2.BROWSE_NOTIFICATION_VOD_DETAIL,
				-1, ContentType.UNKNOWN);
	}

	@Override
	public final void onFailure(NetworkRequestException e) {
		// With no item available the track ID is empty and ProductType.fromInt maps the stored
		// type, so a SERIE notification still posts a series product event.
		ContentEventPoster.postProductEvent(owner.productId, "", ProductType.fromInt(owner.productType),
				AnalyticsTracker.NULL_VALUE, AnalyticsTracker.NULL_VALUE,
				AnalyticsEvent2.BROWSE_NOTIFICATION_VOD_DETAIL);
	}
}
