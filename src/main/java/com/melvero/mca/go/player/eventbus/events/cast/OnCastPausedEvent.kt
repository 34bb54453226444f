/*
 * Declares a member-less class; Kotlin makes it final, so nothing subclasses it.
 */
package com.melvero.mca.go.player.eventbus.events.cast

class OnCastPausedEvent
