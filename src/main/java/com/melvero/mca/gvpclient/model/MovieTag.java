/*
 * Holds one tag attached to a movie, with the fields filled from the JSON keys in the @Key
 * annotations. type() turns the numeric tag type into a TagType. value() reads the tag text as a
 * boolean.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.TagType;

public class MovieTag {

    @Key("MovieId")
    public long movieId;

    @Key("MovieType")
    public int movieType;

    @Key("RequiresPin")
    public boolean requiresPin;

    @Key("TagType")
    public int tagType;

    @Key("TagValue")
    public String tagValue;

    @Override
    public String toString() {
        return "MovieTag{" +
                "movieId=" + movieId +
                ", movieType=" + movieType +
                ", requiresPin=" + requiresPin +
                ", tagType=" + tagType +
                ", tagValue='" + tagValue + '\'' +
                '}';
    }
    public TagType type() {
    	return TagType.fromInt(tagType);
    }
    /**
     * Boolean.valueOf gives true only for the text "true" in any letter case. Any other text, and
     * null, gives false.
     */
    public boolean value() {
    	return Boolean.valueOf(tagValue);
    }
}
