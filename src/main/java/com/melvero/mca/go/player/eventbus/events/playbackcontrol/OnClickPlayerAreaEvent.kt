/*
 * Declares an empty class with no payload, distinguished only by type.
 */
package com.melvero.mca.go.player.eventbus.events.playbackcontrol

class OnClickPlayerAreaEvent
