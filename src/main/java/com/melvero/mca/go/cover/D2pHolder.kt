package com.melvero.mca.go.cover

/**
 * The downloads tab's companion object (D2pFragment.holder), which the My TV pager reads before
 * it creates the tab.
 */
class D2pHolder
