/*
 * Declares an empty class whose private constructor prevents creating instances.
 */
package com.melvero.mca.go.common.widgets.layouts

class LandscapeCoverCompanion private constructor()
