/*
 * Two ordinal lookup arrays built at class initialization, with airing states numbered ON_NOW 1,
 * UPCOMING 2 and JUST_AIRED 3, and channel modes numbered PVR 1 and NON_SUBSCRIBED 2. Looking up
 * SUBSCRIBED or any other unlisted constant returns 0. The numbers match LiveProgramSwitchMap but
 * not FullLiveSwitchMap.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveSwitchMap {
    static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState = new int[LiveSchedule.LiveProgramAiringState.values().length];
    /**
     * Assigned once in the static block rather than inline, as Java requires for a blank final.
     */
    static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode;

    static {
        // Each try confines a NoSuchFieldError to its own entry, which then keeps its default 0.
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.ON_NOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.UPCOMING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveSchedule$LiveProgramAiringState[LiveSchedule.LiveProgramAiringState.JUST_AIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // values().length covers every ordinal, so an unlisted mode is a valid index that yields
        // 0.
        $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode = new int[LiveChannel.LiveChannelMode.values().length];
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.PVR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.NON_SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
