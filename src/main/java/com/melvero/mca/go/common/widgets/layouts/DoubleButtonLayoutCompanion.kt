package com.melvero.mca.go.common.widgets.layouts

/**
 * Companion holder of DoubleButtonLayout; its constants are kept in the outer layout.
 */
class DoubleButtonLayoutCompanion private constructor() {

    /**
     * The marker argument is ignored; it only makes a constructor callable from outside.
     */
    constructor(marker: Byte) : this()
}
