package com.melvero.mca.go.externallink.callback;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

import java.util.List;

/**
 * Receives the pieces of an item's detail one by one; onDone ends the loading and onEmpty reports
 * an item with no information.
 */
public interface ItemDetailListener {

    /**
     * Called to return the list of associated live channels
     */
    void onLiveChannels(List<ItaasLiveChannel> liveChannels);

    /**
     * Called to return the list of related VOD item
     */
    void onVodItems(List<ItaasVodCatalogItem> vodItems, String pid);

    /**
     * Called to return the user's right
     */
    void onUserRights(UserRight rights);

    /**
     * Called to return the purchase status of a VOD item
     */
    void onPurchaseStatus(PurchaseStatusType purchaseStatusType, long endLicence);

    /**
     * Called to return the Item price
     */
    void onPriceItem(PriceItem priceItem);

    /**
     * Called to return an updated Item price
     */
    void onPriceUpdated(PriceItem price);

    /**
     * Called to return the subscription info of the Item
     */
    void onSubscription(ItaasSubscription subscription);

    /**
     * Called when loading the ItemDetail info is done
     */
    void onDone();

    /**
     * Called if there's no information for current item
     */
    void onEmpty();
}
