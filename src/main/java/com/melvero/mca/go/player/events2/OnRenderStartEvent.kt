/*
 * An empty class whose instances carry no data, only their type identity.
 */
package com.melvero.mca.go.player.events2

class OnRenderStartEvent
