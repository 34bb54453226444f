/*
 * Builds two lookup arrays from enum ordinals to case numbers. Airing states map as ON_NOW 1,
 * UPCOMING 2 and JUST_AIRED 3, and the six listed channel modes map as NON_SUBSCRIBED 1,
 * SUBSCRIBED 2, PVR 3, SUBSCRIBED_NON_ACTIVE 4, PVR_NON_ACTIVE 5 and NONE 6. A caller indexes an
 * array with constant.ordinal() and gets that number, or 0 for an unlisted constant. The
 * channel-mode numbering differs from LiveSwitchMap, where PVR is 1, so case numbers from one
 * class must not be used with another.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class FullLiveSwitchMap {
    static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState = new int[LiveSchedule.LiveProgramAiringState.values().length];
    /**
     * Blank final, assigned exactly once in the static block after the airing-state entries are
     * filled; Java rejects reading or reassigning it otherwise.
     */
    static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode;

    static {
        // Wrapping each entry in a try means a constant absent from the runtime enum throws
        // NoSuchFieldError only for that entry. That slot stays 0 and the remaining entries are
        // still filled.
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.ON_NOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.UPCOMING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.JUST_AIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized by values().length so every ordinal is a valid index. For example, if the enum had
        // seven constants, the array would have length 7 and the unlisted slot would read 0.
        $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode = new int[LiveChannel.LiveChannelMode.values().length];
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.NON_SUBSCRIBED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.PVR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.SUBSCRIBED_NON_ACTIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.PVR_NON_ACTIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
