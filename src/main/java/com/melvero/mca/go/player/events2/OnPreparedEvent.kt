/*
 * An empty class with no properties, so instances are identified by type alone.
 */
package com.melvero.mca.go.player.events2

class OnPreparedEvent
