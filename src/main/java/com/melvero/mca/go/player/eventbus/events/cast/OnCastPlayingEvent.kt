/*
 * Field-less class with a public no-argument constructor and no payload.
 */
package com.melvero.mca.go.player.eventbus.events.cast

class OnCastPlayingEvent
