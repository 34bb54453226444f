/*
 * Member-less final class; default equality compares instances by reference identity only.
 */
package com.melvero.mca.go.player.eventbus.events

class TimeTickEvent
