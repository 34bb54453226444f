/*
 * Reports how many trusted devices are registered and the allowed maximum, together with the
 * device list, as bound to JSON keys by @Key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class TrustedDevices {

    @Key("Current")
    public int current;

    @Key("Maximum")
    public int maximum;

    @Key("List")
    public List<Device> devices;

    @Override
    public String toString() {
        return "TrustedDevices [current=" + current + ", maximum=" + maximum + ", devices=" + devices + "]";
    }
}
