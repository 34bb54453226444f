/*
 * Public lookup array from MovieType ordinals: MOVIE gives 1, SERIES gives 2 and EPISODE gives 3.
 * Any other type reads 0.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.gvpclient.model.type.MovieType;

public final class MovieTypeSwitchMap {
    public static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$type$MovieType = new int[MovieType.values().length];

    static {
        // These assignments have no try, so a missing constant makes class initialization fail
        // rather than leaving a 0 entry.
        $SwitchMap$com$pdi$mca$gvpclient$model$type$MovieType[MovieType.MOVIE.ordinal()] = 1;
        $SwitchMap$com$pdi$mca$gvpclient$model$type$MovieType[MovieType.SERIES.ordinal()] = 2;
        $SwitchMap$com$pdi$mca$gvpclient$model$type$MovieType[MovieType.EPISODE.ordinal()] = 3;
    }
}
