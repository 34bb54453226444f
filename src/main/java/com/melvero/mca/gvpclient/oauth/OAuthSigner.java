/*
 * Signs a request with OAuth 1.0 HMAC-SHA1 and returns the final query string. It adds the
 * consumer key, a nonce, the method, the version and the timestamp to the caller's parameters. It
 * then builds a base string from the HTTP method, the URL-encoded server URL and the query from
 * GvpStrings.buildQueryString. That string is signed with the secret followed by an ampersand, and
 * oauth_signature is added before the unencoded query is built.
 */
package com.melvero.mca.gvpclient.oauth;

import android.util.Base64;

import com.melvero.mca.gvpclient.util.GvpStrings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OAuthSigner {

    private OAuthSigner() {
    }

    /**
     * Writes into urlParams, so the map must be mutable, and it comes back holding the OAuth
     * fields and the signature.
     */
    public static String signRequest(Map<String, String> urlParams, String serverUrl, String oauthToken, String oauthSecret, long time, String method) {

        Map<String, String> signedParams = addOAuthParams(urlParams, serverUrl, oauthToken, oauthSecret, time, method);
        return GvpStrings.buildUnencodedQuery(signedParams);
    }

    private static Map<String, String> addOAuthParams(Map<String, String> urlParams, String serverUrl, String oauthToken, String oauthSecret, long time, String method) {
        String signature = null;

        Map<String,String> params = new HashMap<String, String>();

        params.put("oauth_consumer_key", oauthToken);
        // The nonce is a random integer from 0 to 999999998.
        params.put("oauth_nonce", new Random().nextInt(999999999) + "");
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_version", "1.0");
        params.put("oauth_timestamp", String.valueOf(time));

        urlParams.putAll(params);

        String baseString = buildBaseString(method, serverUrl, GvpStrings.buildQueryString(urlParams));
        // Composite key with an empty second part; for example, secret abc gives the key abc&.
        String compositeKey = oauthSecret + "&";

        try {
            signature = hmacSha1(baseString, compositeKey);
        } catch (InvalidKeyException e) {
            // the signature is left null
        }

        // If signing fails, the signature is null and is still put into the map.
        urlParams.put("oauth_signature", signature);
        return urlParams;
    }

    private static String buildBaseString(String method, String serverUrl, String query) {
        try {
            return method + "&" + URLEncoder.encode(serverUrl, "ASCII") + "&" + query;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private static String hmacSha1(String message, String compositeKey) throws InvalidKeyException {

        try {
            final SecretKeySpec key = new SecretKeySpec(compositeKey.getBytes(), "HmacSHA1");
            final Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);

            byte[] bytes = mac.doFinal(message.getBytes());

            // NO_CLOSE leaves line wrapping on, so the encoded 20-byte digest ends in a newline,
            // which trim removes.
            return Base64.encodeToString(bytes, Base64.NO_CLOSE).trim();

        } catch (NoSuchAlgorithmException e) {
            // no HmacSHA1 provider, no signature
        }
        return null;
    }
}
