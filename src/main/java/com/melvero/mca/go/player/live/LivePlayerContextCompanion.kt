/*
 * Declares a singleton object with no members, state or initialization logic.
 */
package com.melvero.mca.go.player.live

object LivePlayerContextCompanion
