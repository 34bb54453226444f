package com.melvero.mca.go.player.eventbus.events;

/**
 * The system bars were shown or hidden.
 */
public final class SystemUiVisibilityChangeEvent {
}
