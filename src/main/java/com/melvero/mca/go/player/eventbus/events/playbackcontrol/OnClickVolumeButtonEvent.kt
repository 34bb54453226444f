/*
 * Declares a final, data-free class whose instances carry only their type.
 */
package com.melvero.mca.go.player.eventbus.events.playbackcontrol

class OnClickVolumeButtonEvent
