/*
 * Empty class; instances hold no gesture details, just their runtime type.
 */
package com.melvero.mca.go.player.eventbus.events.playbackcontrol

class UserGestureEvent
