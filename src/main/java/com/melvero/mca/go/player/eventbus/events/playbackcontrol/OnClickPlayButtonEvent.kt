/*
 * Declares a member-less class whose instances hold no fields or state.
 */
package com.melvero.mca.go.player.eventbus.events.playbackcontrol

class OnClickPlayButtonEvent
