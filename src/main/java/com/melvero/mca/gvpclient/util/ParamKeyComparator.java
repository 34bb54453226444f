package com.melvero.mca.gvpclient.util;

import java.util.Comparator;

/**
 * Orders request parameters by name for the OAuth 1.0 signature base string and the query: plain
 * lexicographic order of the (already lowercased) names, so "oauth_nonce" comes before
 * "oauth_signature_method" and "deviceid" before "devicetype".
 */
public final class ParamKeyComparator implements Comparator<String> {

    @Override
    public int compare(String key1, String key2) {
        // Comparison is case-sensitive, by UTF-16 code unit, so uppercase sorts before lowercase;
        // this is why the names are lowercased first.
        return key1.compareTo(key2);
    }
}
