/*
 * Declares an empty class; instances signal purely through their runtime type.
 */
package com.melvero.mca.go.player.eventbus.events.cast

class OnCastReadyEvent
