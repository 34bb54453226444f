package com.melvero.mca.go.navigation.action;

/**
 * Text value posted by EventPoster.postStringEvent.
 */
public final class StringEvent
{
    /**
     * May be null, because the constructor does not check it.
     */
    public final String value;

    public StringEvent(String value)
    {
        this.value = value;
    }
}
