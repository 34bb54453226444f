/*
 * Checks, with plain model objects and no network, how a user's rights decide what is offered. It
 * covers which right applies to an episode, which of an item's subscriptions are offered for
 * purchase, and which listener callback a subscription's detail receives. The helpers at the
 * bottom build rights, subscriptions and pricing models with just the fields each case sets. check
 * turns the callback that fires last into a string, so each case is one equality assertion.
 */
package com.melvero.mca.go.f.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.melvero.mca.go.pricing.UserRightFinder;
import com.melvero.mca.go.purchase.dialog.listener.PurchaseListener2;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasAttributes;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasPricingModel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.SubscriptionFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** What the detail offers from the user's rights: rights lookup, subscription offers, subscription detail actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RightsDecisionTest {

    @Test
    public void episodeRightIsTheSeasonsThenTheEpisodesThenASubscriptions() {
        // The episode can be reached three ways: its own id 5, its season 4, and subscriptions 2
        // and 3. Each right below matches exactly one of these.
        ItaasEpisode episode = new ItaasEpisode();
        episode.id = 5;
        episode.seasonId = 4;
        episode.subscriptions = Arrays.asList(2L, 3L);
        UserRight bySubscription = right(3, PurchaseStatusType.ACTIVE);
        UserRight byEpisode = right(5, PurchaseStatusType.ACTIVE);
        UserRight bySeason = right(4, PurchaseStatusType.ACTIVE);

        // Each call adds one right, so each shows a higher-priority match winning over those
        // already listed. With only subscription 3 the subscription right is returned; adding the
        // episode's right replaces it; adding the season's right replaces both.
        assertEquals(bySubscription, UserRightFinder.findEpisodeRight(episode, Arrays.asList(bySubscription)));
        assertEquals(byEpisode, UserRightFinder.findEpisodeRight(episode, Arrays.asList(bySubscription, byEpisode)));
        assertEquals(bySeason, UserRightFinder.findEpisodeRight(episode, Arrays.asList(bySubscription, byEpisode, bySeason)));
        // A right for id 9 matches none of the three ways, so the result is null rather than some
        // other right.
        assertNull(UserRightFinder.findEpisodeRight(episode, Arrays.asList(right(9, PurchaseStatusType.ACTIVE))));
    }

    @Test
    public void subscribeOffersOnlyVisibleActiveSubscriptionsOfTheItemNotHeld() {
        ItaasVodCatalogItem movie = new ItaasVodCatalogItem();
        // The movie lists subscriptions 1, 2 and 3; subscription 4 is built below but is not among
        // them.
        movie.subscriptions = Arrays.asList(1L, 2L, 3L);
        ItaasSubscription held = subscription(1, true, true);
        ItaasSubscription offered = subscription(2, true, true);
        ItaasSubscription hidden = subscription(3, false, true);
        ItaasSubscription other = subscription(4, true, true);

        // Of the four candidates, 1 drops out as already held (the second argument), 3 as not
        // visible, and 4 as not one of the movie's, which leaves only 2.
        List<ItaasSubscription> offers = SubscriptionFilter.filter(movie, Collections.singletonList(1L),
                Arrays.asList(held, offered, hidden, other));
        assertEquals(Collections.singletonList(offered), offers);
    }

    @Test
    public void subscriptionDetailOffersCancelPriceOrNothingFromTheRights() {
        ItaasSubscription premium = subscription(3, true, true);
        premium.incompatible = Collections.singletonList(2L);
        ItaasPricingModel monthly = price("PRI1", 9.9f);
        ItaasPricingModel cheaper = price("PRI2", 5.0f);
        // Both models are recurring, at 9.9 and 5.0, and both list the Telefonica user type that
        // check passes.
        ReflectionHelpers.setField(premium, "pricingModels", Arrays.asList(monthly, cheaper));

        // Each case passes one right. An active right for 3 itself comes back as the right. A
        // cancelling right for 3 reports its status, with endDate 86400 reported as 86400000, that
        // is times 1000. A right for the incompatible subscription 2 makes premium not
        // purchasable. An unrelated right for 1 leaves it purchasable. Both priced outcomes carry
        // 5.0, the cheaper model, not the first one listed.
        assertEquals("right 3", check(premium, right(3, PurchaseStatusType.ACTIVE)));
        assertEquals("status CANCELLING 86400000", check(premium, right(3, PurchaseStatusType.CANCELLING)));
        assertEquals("not purchasable 5.0", check(premium, right(2, PurchaseStatusType.ACTIVE)));
        assertEquals("purchasable 5.0", check(premium, right(1, PurchaseStatusType.ACTIVE)));
    }

    /**
     * Runs checkActionsByUserRights with a single right and returns the last callback's name and
     * value, or null if no callback fired.
     */
    private static String check(ItaasSubscription subscription, UserRight right) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still needs to write a result.
        final String[] outcome = new String[1];
        new SubscriptionRights(subscription, Collections.singletonList(right), UserType.TELEFONICA)
                .checkActionsByUserRights(new PurchaseListener2() {
                    @Override
                    public void onUserRight(UserRight userRight) {
                        outcome[0] = "right " + userRight.catalogItemId;
                    }

                    @Override
                    public void onPurchasable(PriceItem priceItem) {
                        outcome[0] = "purchasable " + priceItem.getPrice();
                    }

                    @Override
                    public void onPurchaseStatus(PurchaseStatusType statusType, long endDate) {
                        outcome[0] = "status " + statusType + " " + endDate;
                    }

                    @Override
                    public void onNotPurchasable(PriceItem priceItem) {
                        outcome[0] = "not purchasable " + priceItem.getPrice();
                    }
                });
        return outcome[0];
    }

    /**
     * The status is stored as its integer value. endDate is always 86400, which the cancelling
     * case reports as 86400000.
     */
    private static UserRight right(long catalogItemId, PurchaseStatusType status) {
        UserRight right = new UserRight();
        right.catalogItemId = catalogItemId;
        right.statusId = status.getIntValue();
        right.endDate = 86400;
        return right;
    }

    private static ItaasSubscription subscription(long id, boolean visible, boolean active) {
        ItaasSubscription subscription = new ItaasSubscription();
        subscription.id = id;
        // The pid is SUB followed by the id, e.g. SUB3 for id 3.
        subscription.pid = "SUB" + id;
        subscription.setVisible(visible);
        subscription.setStatusActive(active);
        return subscription;
    }

    private static ItaasPricingModel price(String pid, float value) {
        ItaasPricingModel model = new ItaasPricingModel();
        model.pid = pid;
        model.pricingModelPrice = value;
        model.isRecurring = true;
        model.attributes = new ItaasAttributes();
        // Limits the model to the Telefonica user type, matching the UserType.TELEFONICA that
        // check hands to SubscriptionRights.
        model.attributes.caUserTypes = Collections.singletonList("Telefonica");
        return model;
    }
}
