package com.telvinex.OSMPUtils;

import java.util.HashMap;
import java.util.LinkedList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the native player SDK's voDRMHelper (com.telvinex.OSMPUtils.voDRMHelper, not in the tree): builds the DRM data the native side takes from a licence manager.
 */
public final class voDRMHelper {
    private voDRMHelper() {
    }

    /** {"VENDOR": vendor, key: preferences}, or null without a vendor. */
    public static JSONObject getDRMData(String vendorId, String key, LinkedList<HashMap> preferences) {
        if (vendorId == null) {
            return null;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("VENDOR", vendorId);
            JSONArray list = new JSONArray();
            if (preferences != null) {
                for (HashMap preference : preferences) {
                    list.put(new JSONObject(preference));
                }
            }
            data.put(key, list);
            return data;
        } catch (JSONException e) {
            return null;
        }
    }
}
