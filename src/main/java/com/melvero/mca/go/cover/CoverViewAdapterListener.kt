package com.melvero.mca.go.cover

/**
 * Receives clicks from the adapter as raw option strings.
 */
interface CoverViewAdapterListener {

    /**
     * Called when an option is clicked.
     *
     * @param option the clicked option.
     */
    fun onItemClicked(option: String)
}
