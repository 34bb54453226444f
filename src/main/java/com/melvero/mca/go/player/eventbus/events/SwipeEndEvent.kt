/*
 * Declares a final, field-less class whose only information is its own type.
 */
package com.melvero.mca.go.player.eventbus.events

class SwipeEndEvent
