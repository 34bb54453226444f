/*
 * Declares an empty final class whose instances carry no data, only their type.
 */
package com.melvero.mca.go.player.eventbus.events

class EpgUpdateEvent
