/*
 * Maps the ordinal of a LiveChannel.LiveChannelMode constant to a small case number, filled once
 * when the class initializes: PVR gives 1, NON_SUBSCRIBED gives 2, and every other mode reads 0
 * from the array default.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.gvpclient.model.LiveChannel;

final class ChannelModeSwitchMap {
    static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode = new int[LiveChannel.LiveChannelMode.values().length];

    static {
        // Each entry has its own try, so a constant missing from the enum at runtime throws
        // NoSuchFieldError for that entry only and leaves it at 0. Class initialization still
        // completes.
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.PVR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$LiveChannel$LiveChannelMode[LiveChannel.LiveChannelMode.NON_SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
