package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSHTTPHeader (com.telvinex.OSMPUtils.voOSHTTPHeader, not in the tree): an HTTP header to send with requests.
 */
public class voOSHTTPHeader {
    private final String name;
    private final String value;

    public voOSHTTPHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getHeaderName() {
        return name;
    }

    public String getHeaderValue() {
        return value;
    }
}
