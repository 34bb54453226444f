/*
 * Declares a data-free class; instances are distinguished solely by their runtime type.
 */
package com.melvero.mca.go.player.eventbus.events

class PlaybackControlsProgressEvent
