/*
 * Decides for one episode whether its SubscriptionListener hears onConfirm (playable), onDecline
 * (go to purchase), onSubscriptionsReady (offers) or a TVOD outcome through TvodListener.
 * setListener starts the work; NETWORK_CATCHUP episodes pass through EpisodeCheckListener first,
 * and all paths meet in checkRights and handleCheck. EpisodeSubscriptionListener reads this flow's
 * catalogItem, subscriptions and listener fields.
 */
package com.melvero.mca.go.f.purchase;

import android.content.Context;

import com.melvero.mca.go.f.e.service.ServiceChecker;
import com.melvero.mca.go.externallink.UserTypeLoader;
import com.melvero.mca.go.purchase.dialog.listener.SubscriptionListener;
import com.melvero.mca.go.pricing.UserRightFinder;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides how an episode can be played or bought and reports the outcome to a
 * SubscriptionListener.
 */
public class EpisodePurchaseFlow {
	private static final String logTag = EpisodePurchaseFlow.class.getSimpleName();
	private static final PaymentType billingPaymentType = PaymentType.BILLING;
	SubscriptionListener listener;
	private final Context context;
	private final ItaasEpisode episode;
	private final CommercializationType commercializationType;
	final ItaasVodCatalogItem catalogItem;
	final List<UserRight> userRights;
	final ArrayList<? extends Subscription> subscriptions;
	/**
	 * Both lists are copied, so later changes by the caller are not seen here; a null list stays
	 * null, and a null catalogItem or subscriptions makes fetchSubscriptions report null.
	 */
	public EpisodePurchaseFlow(Context context, ItaasEpisode episode, ItaasVodCatalogItem catalogItem, List<UserRight> userRights, List<? extends Subscription> subscriptions) {
		this.context = context;
		this.episode = episode;
		commercializationType = this.episode.getCommercializationType();
		this.catalogItem = catalogItem;
		this.userRights = userRights == null ? null : new ArrayList<UserRight>(userRights);
		this.subscriptions = subscriptions != null ? new ArrayList<Subscription>(subscriptions) : null;
	}

	/**
	 * With no catalog item or subscriptions, any path that reaches fetchSubscriptions reports
	 * onSubscriptionsReady(null).
	 */
	public EpisodePurchaseFlow(Context context, ItaasEpisode episode, List<UserRight> userRights) {
		this(context, episode, null, userRights, null);
	}

	/**
	 * Setting the listener also starts the decision, so each call starts it again.
	 */
	public final void setListener(SubscriptionListener listener) {
		this.listener = listener;
		start();
	}
	/**
	 * Only NETWORK_CATCHUP waits for the ADVANCED_TV check; every other type goes straight to the
	 * rights check.
	 */
	private void start() {
		if (episode.getCommercializationType() == CommercializationType.NETWORK_CATCHUP) {
			ServiceChecker.checkService(context, ServiceTypeName.ADVANCED_TV, new EpisodeCheckListener(this));
		} else {
			checkRights(userRights);
		}
	}

	final void fetchSubscriptions() {
		if (catalogItem == null || subscriptions == null) {
			if (listener != null) {
				listener.onSubscriptionsReady(null);
			}
		} else {
			UserTypeLoader.loadUserType(context, new EpisodeSubscriptionListener(this));
		}
	}
	/**
	 * Example: with a right, EXTERNAL_CATCHUP gets onDecline and other types get onConfirm;
	 * without one, catch-up types decline when a session is active and fetch subscriptions
	 * otherwise.
	 */
	private void handleCheck(final boolean canSee) {
		if (canSee) {
			if (commercializationType == CommercializationType.EXTERNAL_CATCHUP) {
				notifyPurchase();
			} else {
				if (listener != null) {
					listener.onConfirm();
				}
			}
		} else {
			switch (commercializationType) {
				case TRANSPARENT_CATCHUP:
				case EXTERNAL_CATCHUP:
					if (GvpConfigManager.getInstance().hasActiveSession()) {
						notifyPurchase();
					} else {
						fetchSubscriptions();
					}
					break;
				case TVOD:
					// TVOD leaves the final answer to TvodListener instead of offering
					// subscriptions.
					ServiceChecker.checkService(context, ServiceTypeName.BLOCK_TVOD, new TvodListener(this));
					break;
				default:
					fetchSubscriptions();
					break;
			}
		}
	}
	void checkRights(final List<UserRight> rights) {
		// A right exists when findEpisodeRight returns non-null for this episode.
		handleCheck(UserRightFinder.findEpisodeRight(episode, rights) != null);
	}
	private void notifyPurchase() {
		if (listener != null) {
			listener.onDecline();
		}
	}
}
