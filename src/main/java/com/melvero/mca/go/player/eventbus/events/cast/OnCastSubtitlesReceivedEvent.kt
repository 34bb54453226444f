/*
 * Defines a data-free class, so instances carry no received values themselves.
 */
package com.melvero.mca.go.player.eventbus.events.cast

class OnCastSubtitlesReceivedEvent
