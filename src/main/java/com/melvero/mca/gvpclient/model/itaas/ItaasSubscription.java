/*
 * Models a subscription read from Itaas. Its public fields are bound by @Key to the named response
 * properties, and the static compact step turns them into typed state. compact must run after
 * binding and before the getters are read, because it fills the id, user types, visibility,
 * status, purchase type and pricing models; only the two test setters also write any of these.
 * Pricing models are looked up in PricingModelCache by the relation pids, so the cache's content
 * at compact time decides them. equals and hashCode agree because both use the same four fields:
 * pid, title, attributes and images.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.catalog.PricingModelCache;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.type.SubscriptionPurchaseType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the inherited Subscription state with the editorial and item views; getId and
 * getEditorialImageUrl read state that compact and the bound fields provide.
 */
public class ItaasSubscription extends Subscription implements EditorialItem, Item {

    /**
     * Pid
     */
    @Key("Pid")
    public String pid;
    /**
     * Title
     */
    @Key("Title")
    public String title;
    /**
     * Short description
     */
    @Key("ShortDescription")
    public String shortDescription;
    /**
     * Attributes
     */
    @Key("Attributes")
    public ItaasAttributes attributes;
    /**
     * Images
     */
    @Key("Images")
    public ItaasImages images;
    /**
     * Relations
     */
    @Key("Relations")
    public ItaasRelations relations;
    /**
     * Description
     */
    @Key("Description")
    public String description;
    /**
     * UxReferenceLayout
     */
    @Key("UxReferenceLayout")
    public String uxReferenceLayout;
    /**
     * isOTT
     */
    @Key("IsOtt")
    public boolean isOtt;
    /**
     * requiresPIN
     */
    @Key("RequiresPin")
    public boolean requiresPin;

    /**
     * User types for subscription.
     */
    private ArrayList<UserType> userTypes;
    /**
     * Visibility indicator for subscription.
     */
    private boolean isVisible;
    /**
     * Status indicator for subscription.
     */
    private boolean isStatusActive;
    /**
     * Purchase type of the subscription.
     */
    private SubscriptionPurchaseType subscriptionPurchaseType;
    /**
     * Pricing models related to the subscription.
     */
    private List<ItaasPricingModel> pricingModels;

    /**
     * Compacts a ItaasSubscription. Fills the id from the pid, the incompatible subscriptions,
     * user types, visibility, purchase type and status from the attributes, and the pricing
     * models from the relations.
     *
     * @param subscription : The ItaasSubscription to be compacted.
     */
    public static void compact(ItaasSubscription subscription) {
        // Without a pid nothing is filled, so the id and every derived field keep whatever they
        // held before.
        if (subscription.pid != null) {
            // The numeric id comes from the pid string through GvpStrings.parseDigitsToLong, and
            // getId later returns it.
            subscription.id = GvpStrings.parseDigitsToLong(subscription.pid);

            if (subscription.attributes != null) {
                // A fresh list replaces any earlier one, so calling compact twice does not
                // duplicate entries.
                subscription.incompatible = new ArrayList<>();
                for (String s : subscription.attributes.caIncompatible) {
                    // Each entry is parsed with Long.valueOf, so an entry that is not a decimal
                    // long throws NumberFormatException and stops compaction at that point.
                    subscription.incompatible.add(Long.valueOf(s));
                }

                subscription.userTypes = new ArrayList<>();
                for (String s : subscription.attributes.caUserTypes) {
                    // Each user type string maps through UserType.fromString, keeping the order of
                    // the attribute list.
                    subscription.userTypes.add(UserType.fromString(s));
                }

                // Only the first value counts, and a null or empty list leaves isVisible unchanged
                // rather than forcing false. Boolean.valueOf yields true only for "true" in any
                // case, so "yes" becomes false.
                if (subscription.attributes.caIsVisible != null
                        && !subscription.attributes.caIsVisible.isEmpty()) {
                    subscription.isVisible = Boolean.valueOf(subscription.attributes.caIsVisible
                            .get(0));
                }

                // As with visibility, only the first purchase-type value is read, and when none is
                // present the previous value stays.
                if (subscription.attributes.caPurchaseType != null && !subscription.attributes.caPurchaseType.isEmpty()) {
                    subscription.subscriptionPurchaseType
                            = SubscriptionPurchaseType.fromString(subscription.attributes.caPurchaseType.get(0));
                }

                if (subscription.attributes.caStatus != null
                        && !subscription.attributes.caStatus.isEmpty()) {
                    // Active only when the first status equals
                    // ItaasSubscriptionStatusType.ACTIVE.value exactly; String.equals is
                    // case-sensitive, so "active" gives false.
                    subscription.isStatusActive = subscription.attributes.caStatus.get(0)
                            .equals(ItaasSubscriptionStatusType.ACTIVE.value);
                }
            }

            if (subscription.relations != null) {
                // Without relations the pricing models are not touched, so getPricingModels
                // returns null if they were never set.
                subscription.pricingModels
                        = PricingModelCache.getPricingModels(subscription.relations.pricingModelPids);
            }
        }
    }

    /**
     * Gets the list of user types for subscription.
     *
     * @return User types list.
     */
    public ArrayList<UserType> getUserTypes() {
        // Returns the list itself, not a copy, and it stays null until compact has run with
        // attributes present.
        return this.userTypes;
    }

    /**
     * Checks visibility of subscription.
     *
     * @return True if the subscription is visible.
     */
    public boolean isVisible() {
        return this.isVisible;
    }

    /**
     * Checks Status indicator of subscription.
     *
     * @return True if the subscription status is active.
     */
    public boolean isStatusActive() {
        return this.isStatusActive;
    }

    @Override
    public SubscriptionPurchaseType getPurchaseType() {
        // Stays null unless compact found a purchase-type value.
        return this.subscriptionPurchaseType;
    }

    public List<ItaasPricingModel> getPricingModels() {
        return this.pricingModels;
    }

    /**
     * equals override
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItaasSubscription that = (ItaasSubscription) o;

        // Null-aware comparison, so two null pids count as equal; the id, description and derived
        // fields are not compared.
        if ((pid != null ? !pid.equals(that.pid) : that.pid != null)) return false;
        if ((title != null ? !title.equals(that.title) : that.title != null)) return false;
        if ((attributes != null ? !attributes.equals(that.attributes) : that.attributes != null))
            return false;
        if ((images != null ? !images.equals(that.images) : that.images != null)) return false;

        return true;
    }

    /**
     * hashCode override
     */
    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal subscriptions get equal hash codes.
        int result = (pid != null ? pid.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        return result;
    }

    /**
     * id
     */
    @Override
    public long getId() {
        return super.id;
    }

    /**
     * The next compact overwrites this if the attributes carry a visibility value.
     */
    @VisibleForTesting
    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    @VisibleForTesting
    public void setStatusActive(boolean statusActive) {
        this.isStatusActive = statusActive;
    }

    @Override
    public String getEditorialImageUrl() {
        // Returns null when there are no images, and otherwise whatever the banner lookup returns.
        return images != null ? images.getBannerImageUrl() : null;
    }

}
