/*
 * Lists the Itaas subscription status strings that compact compares against.
 */
package com.melvero.mca.gvpclient.model.itaas;

public enum ItaasSubscriptionStatusType {
    ACTIVE ("Active");

    public final String value;

    ItaasSubscriptionStatusType(String value) {
        this.value = value;
    }

}
