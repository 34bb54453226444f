package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A notification interest (category) the user can subscribe to.
 */
public class Interest {

    /**
     * The key names must match the case of the response fields exactly: "ID" and "Name".
     */
    @Key("ID")
    public int id;

    @Key("Name")
    public String name;

    @Override
    public String toString() {
        return "Interest{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
