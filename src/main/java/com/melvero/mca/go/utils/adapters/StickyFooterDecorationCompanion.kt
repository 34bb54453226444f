package com.melvero.mca.go.utils.adapters

/**
 * Companion holder of the sticky footer item decoration; it has no members of its own.
 */
class StickyFooterDecorationCompanion private constructor()
