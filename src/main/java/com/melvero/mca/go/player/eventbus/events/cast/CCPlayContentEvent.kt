/*
 * Declares an empty class; any instance carries no payload beyond its type.
 */
package com.melvero.mca.go.player.eventbus.events.cast

class CCPlayContentEvent
