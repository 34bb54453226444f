/*
 * Declares a memberless class; an instance carries no state, only its type.
 */
package com.melvero.mca.go.player.events2

class OnLiveSeekableEvent
