/*
 * Pairs a URL with a pid, read from the JSON keys Url and Pid.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

public class ItaasLinkUrl
{
    @Key("Url")
    public String url;

    @Key("Pid")
    public String pid;
}
