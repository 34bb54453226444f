package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.common.widgets.tracks.TrackSelector;
import com.melvero.mca.player.core.error.PlayerError;

/**
 * Maps enum ordinals to switch cases from 1 upward; 0 means no case applies.
 */
final class EnumSwitchMaps
{
    static final int[] $SwitchMap$com$pdi$mca$player$core$error$PlayerError = new int[PlayerError.values().length];
    static final int[] $SwitchMap$com$pdi$mca$go$common$widgets$tracks$TrackSelector$TrackType;

    static
    {
        // Each entry is guarded so that a missing enum constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            $SwitchMap$com$pdi$mca$player$core$error$PlayerError[PlayerError.ERRORPLAYREADY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$pdi$mca$player$core$error$PlayerError[PlayerError.ERRORMEDIAPLAYER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$pdi$mca$player$core$error$PlayerError[PlayerError.NETWORK_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        // Sized by the TrackType values at class load time.
        $SwitchMap$com$pdi$mca$go$common$widgets$tracks$TrackSelector$TrackType = new int[TrackSelector.TrackType.values().length];
        try {
            $SwitchMap$com$pdi$mca$go$common$widgets$tracks$TrackSelector$TrackType[TrackSelector.TrackType.TYPE_SUBTITLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$pdi$mca$go$common$widgets$tracks$TrackSelector$TrackType[TrackSelector.TrackType.TYPE_AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
