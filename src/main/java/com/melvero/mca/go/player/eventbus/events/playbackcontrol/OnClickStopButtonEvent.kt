/*
 * Member-less class with a no-argument constructor and no stored state.
 */
package com.melvero.mca.go.player.eventbus.events.playbackcontrol

class OnClickStopButtonEvent
