/*
 * Group names, each with its own string; every string equals the constant's name except
 * CHANNELMAP, whose string is ChannelMap. toString returns that string, so string concatenation
 * yields it rather than name().
 */
package com.melvero.mca.gvpclient.model.param;

public enum KeyValuesGroup {

	CHANNELMAP ("ChannelMap"),
	ANALYTICS ("ANALYTICS"),
	DEFAULTSETTINGS ("DEFAULTSETTINGS"),
	PLAYER ("PLAYER"),
	RESUME ("RESUME"),
	LANGUAGE_ORDER ("LANGUAGE_ORDER"),
	GENERAL ("GENERAL"),
	SIA ("SIA"),
	RECOMM ("RECOMM"),
	RECOMM_STATUS ("RECOMM_STATUS"),
	PLAYBACK ("PLAYBACK"),
	NETFLIX ("NETFLIX"),
	SSO ("SSO"),
	INAPP ("INAPP"),
	D2P ("D2P"),
	SUBSCRIPTIONS ("SUBSCRIPTIONS"),
	COMMERCIAL_OFFER ("COMMERCIAL_OFFER"),
	AMAZON ("AMAZON"),
	UPDATE ("UPDATE");
	
    private String value;

    KeyValuesGroup(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value();
    }

    public final String value() {
        return value;
    }
    
}
