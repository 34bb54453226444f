/*
 * Carries a search query string and its category.
 */
package com.melvero.mca.go.navigation.action;

public final class SearchQuery
{
    public final String query;
    /**
     * Defaults to "KeyWords" unless the two-argument constructor sets it.
     */
    public String category = "KeyWords";

    public SearchQuery(String query)
    {
        this.query = query;
    }

    public SearchQuery(String query, String category)
    {
        this.query = query;
        this.category = category;
    }
}
