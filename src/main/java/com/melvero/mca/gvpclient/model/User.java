/*
 * Maps a user's account data from JSON keys, including name, email, age rating limit and a list of
 * per-PIN status entries. The PIN queries scan pinStatus for the entry whose type code equals the
 * given PinType and read one flag from that entry.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.List;

/**
 * Objeto creado para mapear al usuario.
 *
 */
public class User {

    @Key("Email")
    public String email;
    
    @Key("ID")
    public long id;
    
    @Key("Type")
    public int type;
    
    @Key("FirstName")
    public String firstName;
    
    @Key("LastName")
    public String lastName;

    @Key("MinimumAgeRating")
    public int minimumAgeRating;

    @Key("EWallet")
    public int eWallet;

    @Key("CommercialOffer")
    public String commercialOffer;

    @Key("SubscriptionsFilter")
    public String subscriptionsFilter;

    @Key("PinStatus")
    public List<PinStatus> pinStatus;

    @Key("CanFilterSubscribedContents")
    public boolean canFilterSubscribedContents;

    /**
     * Returns false for a null type, a null pinStatus list or no matching entry. If several
     * entries share one type, only the first one counts.
     */
    public boolean isFirstUse(PinType type) {
        if ((type == null) || (pinStatus == null)) {
            return false;
        }

        for (PinStatus status : pinStatus) {
            if (status.type == type.value()) {
                return status.firstUse;
            }
        }

        return false;
    }

    /**
     * Uses the same lookup as isFirstUse but returns the entry's isEnabled flag.
     */
    public boolean isEnabled(PinType type) {
        if ((type == null) || (pinStatus == null)) {
            return false;
        }

        for (PinStatus status : pinStatus) {
            if (status.type == type.value()) {
                return status.isEnabled;
            }
        }

        return false;
    }

    public UserType getUserType(){
    	return UserType.fromInt(this.type);
    }
    
    @Override
    public String toString() {
        return "User [Email=" + email + ", ID=" + id + ", FirstName=" + firstName + ", LastName=" + lastName
                + ", MinimumAgeRating=" + minimumAgeRating + ", PinStatus=" + pinStatus + "]";
    }
}
