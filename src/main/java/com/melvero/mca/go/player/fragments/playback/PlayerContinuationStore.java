/*
 * Holds one static PlayerContinuationExtras shared across the playback package. setExtras replaces
 * it, clearExtras drops it, and getExtras returns the current value or null.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.player.models.PlayerContinuationExtras;

final class PlayerContinuationStore
{
    private static final String TAG = "a";
    /**
     * Static, so the value outlives any one fragment until it is cleared or the process ends.
     */
    private static PlayerContinuationExtras extras;

    public static PlayerContinuationExtras getExtras()
    {
        String message = "[getPlayerContinuationExtras]: " + extras;
        return extras;
    }

    public static void clearExtras()
    {
        extras = null;
        String message = "[resetPlayerContinuationExtras]: " + extras;
    }

    public static void setExtras( long id, String label, boolean enabled, int position, String description, int index )
    {
        extras = new PlayerContinuationExtras( id, label, enabled, position, description, index );
        String message = "[setPlayerContinuationExtras]: " + extras;
    }
}
