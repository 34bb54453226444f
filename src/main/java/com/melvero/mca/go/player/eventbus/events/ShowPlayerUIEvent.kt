/*
 * Empty class with a no-argument constructor; instances hold no state whatsoever.
 */
package com.melvero.mca.go.player.eventbus.events

class ShowPlayerUIEvent
