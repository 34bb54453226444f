/*
 * Holds a typed boolean tag with its creation date. The type() method turns the raw type code into
 * a TagType, which toString prints instead of the number.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.TagType;

public class Tag {
    @Key("Type")
    public int type;

    @Key("CreationDate")
    public long creationDate;

    @Key("Value")
    public boolean value;

    @Override
    public String toString() {
        return "Tag [type=" + type() + ", value=" + value + ", creationDate=" + creationDate + "]";
    }

    public TagType type() {
        return TagType.fromInt(type);
    }
}
