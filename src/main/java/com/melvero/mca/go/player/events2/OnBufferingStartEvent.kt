/*
 * An empty class with no fields, so only its type tells instances apart.
 */
package com.melvero.mca.go.player.events2

class OnBufferingStartEvent
