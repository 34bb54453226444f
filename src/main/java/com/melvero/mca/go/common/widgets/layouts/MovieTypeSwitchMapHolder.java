/*
 * Public ordinal lookup for MovieType, filled once: MOVIE 1, SERIES 2, EPISODE 3, and 0 for any
 * other constant.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.gvpclient.model.type.MovieType;

public final class MovieTypeSwitchMapHolder {
    public static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$type$MovieType = new int[MovieType.values().length];

    static {
        // Without a try around each entry, a missing constant throws NoSuchFieldError and the
        // class fails to initialize.
        $SwitchMap$com$pdi$mca$gvpclient$model$type$MovieType[MovieType.MOVIE.ordinal()] = 1;
        $SwitchMap$com$pdi$mca$gvpclient$model$type$MovieType[MovieType.SERIES.ordinal()] = 2;
        $SwitchMap$com$pdi$mca$gvpclient$model$type$MovieType[MovieType.EPISODE.ordinal()] = 3;
    }
}
