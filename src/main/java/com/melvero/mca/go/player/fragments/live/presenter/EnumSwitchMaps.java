/*
 * Holds two lookup tables, indexed by enum ordinal, that turn player error types and track item
 * types into small case numbers for switch statements elsewhere in the presenter package. The
 * tables are filled once, when the class is initialised.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.common.widgets.popover.menu.TrackItemType;
import com.melvero.mca.media.model.type.PlayerErrorType;

final class EnumSwitchMaps
{
    static final int[] $SwitchMap$com$pdi$mca$player$core$error$PlayerError = new int[PlayerErrorType.values().length];
    static final int[] $SwitchMap$com$pdi$mca$go$common$widgets$tracks$TrackSelector$TrackType;

    static
    {
        // Each entry sits in its own try, so a constant missing at run time leaves its slot at 0,
        // the default case, instead of failing class initialisation.
        try {
            $SwitchMap$com$pdi$mca$player$core$error$PlayerError[PlayerErrorType.ERRORPLAYREADY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$pdi$mca$player$core$error$PlayerError[PlayerErrorType.ERRORMEDIAPLAYER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$pdi$mca$player$core$error$PlayerError[PlayerErrorType.NETWORK_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$pdi$mca$go$common$widgets$tracks$TrackSelector$TrackType = new int[TrackItemType.values().length];
        try {
            $SwitchMap$com$pdi$mca$go$common$widgets$tracks$TrackSelector$TrackType[TrackItemType.TYPE_SUBTITLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$pdi$mca$go$common$widgets$tracks$TrackSelector$TrackType[TrackItemType.TYPE_AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
