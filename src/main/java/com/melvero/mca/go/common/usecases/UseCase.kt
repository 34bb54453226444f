package com.melvero.mca.go.common.usecases

/**
 * Implementers must be safe to use as inert objects after onClear.
 */
interface UseCase {
    /**
     * Clears any resources, removes any links or callbacks.
     */
    fun onClear()
}
