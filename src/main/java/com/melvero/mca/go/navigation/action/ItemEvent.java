package com.melvero.mca.go.navigation.action;

/**
 * Id of an item to open, posted by ContentEventPoster.postItemEvent.
 */
public final class ItemEvent
{
    /**
     * Final, so every subscriber sees the posted id unchanged.
     */
    public final long itemId;

    public ItemEvent(long itemId)
    {
        this.itemId = itemId;
    }
}
