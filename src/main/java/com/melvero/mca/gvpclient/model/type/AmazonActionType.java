/*
 * Maps action strings to constants; fromString compares each value() using equals and returns
 * NONE, the first constant, whose string is empty, when nothing matches.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AmazonActionType {
    NONE                    (""),
    ACTIVATE_ACCOUNT        ("ActivateAccount"),
    AMAZON_COMMERCIAL_ACTION("AmazonCommercialAction"),
    REDIRECT                ("Redirect");

    public final String value;

    AmazonActionType(String value) { this.value = value; }

    public static AmazonActionType fromString(final String str) {
        try{
            for(final AmazonActionType t : AmazonActionType.values()){
                // Matching is case-sensitive, so "redirect" yields NONE, not REDIRECT; a null str
                // never matches and also yields NONE.
                if(t.value().equals(str)) return t;
            }

            return AmazonActionType.values()[0];
        } catch (Exception Ex) {
            return AmazonActionType.values()[0];
        }
    }

    public final String value() { return this.value; }
}
