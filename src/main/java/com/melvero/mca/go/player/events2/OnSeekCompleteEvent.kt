/*
 * Declares a class with no members, so instances differ only by type.
 */
package com.melvero.mca.go.player.events2

class OnSeekCompleteEvent
