package com.melvero.mca.go;

import pe.movistar.go.R;

/**
 * The custom attributes of the app's own views (res/values/common.xml).
 */
public final class Styleables {

    /** stickyFooter (boolean): the grid keeps its footer at the bottom. */
    public static final int[] GridRecyclerView = R.styleable.GridRecyclerView;

    /** removeText (string): the text of the remove button. */
    public static final int[] MyTVRemoveLayout = R.styleable.MyTVRemoveLayout;

    /**
     * Holds constants only; the private constructor keeps the class from being instantiated.
     */
    private Styleables() {
    }
}
