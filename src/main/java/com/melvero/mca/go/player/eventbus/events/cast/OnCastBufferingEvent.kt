/*
 * Empty final class whose instances differ only by identity, carrying no state.
 */
package com.melvero.mca.go.player.eventbus.events.cast

class OnCastBufferingEvent
