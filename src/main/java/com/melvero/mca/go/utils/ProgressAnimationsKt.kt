/*
 * Fades views in or out with alpha animations from resources. Both public functions use one helper
 * that loads the animation, makes the view visible, starts the animation and gives the end
 * listener the final visibility.
 */
@file:JvmName("ProgressAnimationsKt")

package com.melvero.mca.go.utils

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import pe.movistar.go.R

/**
 * Funciones que ayudan a mostrar y ocultar vistas con animaciones
 */
fun Context.goToInVisible(view: View) =
    startAlphaAnimation(view, R.anim.d2p_progress_fade_out_animation, View.GONE)

fun Context.goToVisible(view: View) =
    startAlphaAnimation(view, R.anim.d2p_progress_fade_in_animation, View.VISIBLE)

private fun Context.startAlphaAnimation(view: View, anim: Int, endVisibility: Int) =
    with(AnimationUtils.loadAnimation(this, anim)) {
        // Keeps the last frame's alpha once the animation ends instead of snapping back.
        fillAfter = true
        // The end listener gets the view with GONE or VISIBLE to apply once the fade finishes.
        setAnimationListener(AnimationEndListener(view, endVisibility))
        view.setVisibility(true)
        view.startAnimation(this)
    }
