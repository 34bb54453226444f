/*
 * Filled once at class initialization: airing states map as ON_NOW 1, UPCOMING 2 and JUST_AIRED 3,
 * and channel modes map as PVR 1 and NON_SUBSCRIBED 2. Any other mode, such as SUBSCRIBED, reads
 * 0, so a lookup treats it as having no case number.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Ordinal lookup tables for {@link LiveSchedule.LiveProgramAiringState} and {@link LiveChannel.LiveChannelMode}.
 */
final class LiveProgramSwitchMap {
    static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState = new int[LiveSchedule.LiveProgramAiringState.values().length];
    /**
     * Blank final that the static block must assign exactly once, after the airing-state array is
     * filled.
     */
    static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode;

    static {
        // A missing enum constant throws NoSuchFieldError here; the catch leaves that slot 0 and
        // lets the following entries run.
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.ON_NOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.UPCOMING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.JUST_AIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized from values().length so that indexing by any ordinal stays in bounds, whether or
        // not the constant has a number.
        $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode = new int[LiveChannel.LiveChannelMode.values().length];
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.PVR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.NON_SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
