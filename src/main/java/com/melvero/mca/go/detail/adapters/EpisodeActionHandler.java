/*
 * Records dialog outcomes for one episode by appending an EpisodeActionType to the owning
 * DetailAdapter's episodeActions under the episode id. Decline gives EXTERNAL_CATCHUP, failure
 * RENT and dismiss BLOCK_TVOD. Confirming appends nothing itself; it runs a PurchaseDecision on
 * the stored request, and PlayActionHandler appends the play outcome later through this handler's
 * fields.
 */
package com.melvero.mca.go.detail.adapters;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.go.f.purchase.PurchaseDecision;
import com.melvero.mca.go.purchase.dialog.listener.SubscriptionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

final class EpisodeActionHandler implements SubscriptionListener {
    final DetailAdapter owner;
    final CatalogEntry episodeItem;
    final PlayableItem request;

    EpisodeActionHandler(DetailAdapter o, CatalogEntry e, PlayableItem r) {
        owner = o; episodeItem = e; request = r;
    }

    /**
     * The list contents are ignored, so even an empty list records SUBSCRIPTION.
     */
    @Override
    public void onSubscriptionsReady(List<ItaasSubscription> subscriptions) {
        // Each outcome appends an action under the episode id; episodeItem.episode is cast to
        // ItaasEpisode.
        owner.episodeActions.append(episodeItem.episode.id, EpisodeActionType.SUBSCRIPTION);
    }

    @Override
    public void onConfirm() {
        // PlayActionHandler reads request and episodeItem back through this object, so both must
        // be set.
        new PurchaseDecision(request)
            .decide(new PlayActionHandler(this));
    }

    @Override
    public void onDecline() {
        owner.episodeActions.append(episodeItem.episode.id, EpisodeActionType.EXTERNAL_CATCHUP);
    }

    @Override
    public void onFailure() {
		owner.episodeActions.append(episodeItem.episode.id, EpisodeActionType.RENT);

    }

    @Override
    public void onDismiss() {
		owner.episodeActions.append(episodeItem.episode.id, EpisodeActionType.BLOCK_TVOD);

    }

}
