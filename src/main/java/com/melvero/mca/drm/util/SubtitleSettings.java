/*
 * Applies one fixed subtitle layout to a player: the given bounding box, centered bottom placement
 * and a font size scale of 100; a null player is left untouched.
 */
package com.melvero.mca.drm.util;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_HORIZONTAL;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_VERTICAL;

public final class SubtitleSettings {
    private final static String TAG = "d";

    private SubtitleSettings() {
        // Prevent instantiation
    }

    public static void configureSubtitles(final CustodianPlayer player) {
        if (player != null) {

            player.setSubtitleBoundingBox(75, 5, 95, 95);

            //Subtitle on the center at the bottom of the screen.
            player.setSubtitleGravity(VO_OSMP_HORIZONTAL.VO_OSMP_CENTER, VO_OSMP_VERTICAL.VO_OSMP_BOTTOM);

            final int subtitleScale = 100;
            player.setSubtitleFontSizeScale(subtitleScale);
        }
    }
}
