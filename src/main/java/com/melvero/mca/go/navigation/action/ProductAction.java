/*
 * Carries a product selection: its id, type, display title and subtitle, and the analytics source.
 * A name is also stored, but it is private and has no getter, so callers cannot reach it.
 */
package com.melvero.mca.go.navigation.action;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.model.type.ProductType;

public final class ProductAction extends SourceHolder
{
    public long productId;
    public String title;
    public String subtitle;
    public ProductType productType;
    private String name;

    public ProductAction(long productId, String name, ProductType productType, String title, String subtitle, AnalyticsEvent2 source)
    {
        super(source);

        this.productId = productId;
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        this.productType = productType;
    }
}
