/*
 * Holds four recommendation on/off flags read from the keys named in their @Key annotations. Each
 * flag is false unless the parsed data sets it true.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The Class RecommStatus.
 */
public class RecommStatus {

    /** The general recomm active. */
    @Key("GENERAL_RECOMM_ACTIVE")
    public boolean generalRecommActive;

    /** The uc search ghost. */
    @Key("UC_SEARCH_GHOST")
    public boolean ucSearchGhost;

    /** The uc autocomplete. */
    @Key("UC_AUTOCOMPLETE")
    public boolean ucAutocomplete;

    /** The uc dashboard. */
    @Key("UC_DASHBOARD")
    public boolean ucDashboard;

    /**
     * Lists all four flags in declaration order under the RECOMM_STATUS label, for logging.
     */
    @Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("RECOMM_STATUS [generalRecommActive=");
		builder.append(generalRecommActive);
		builder.append(", ucSearchGhost=");
		builder.append(ucSearchGhost);
		builder.append(", ucAutocomplete=");
		builder.append(ucAutocomplete);
		builder.append(", ucDashboard=");
		builder.append(ucDashboard);
		builder.append("]");
		return builder.toString();
	}

}
