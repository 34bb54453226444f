/*
 * Field-less final class; two instances are never equal unless identical.
 */
package com.melvero.mca.go.player.eventbus.events.playbackcontrol

class OnClickPlayLiveButtonEvent
