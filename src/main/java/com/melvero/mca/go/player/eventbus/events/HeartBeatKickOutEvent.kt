/*
 * Defines a member-less class, so each instance signals by its type alone.
 */
package com.melvero.mca.go.player.eventbus.events

class HeartBeatKickOutEvent
