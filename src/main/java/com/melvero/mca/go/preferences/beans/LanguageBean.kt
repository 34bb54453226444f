package com.melvero.mca.go.preferences.beans

/**
 * A language offered in the audio and subtitle settings: the name shown and the code that is
 * stored (null for the default choice, which leaves the track to the content).
 */
data class LanguageBean(val name: String, val isoCode3: String? = null)
