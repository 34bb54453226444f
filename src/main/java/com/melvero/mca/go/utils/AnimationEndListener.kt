package com.melvero.mca.go.utils

import android.view.View
import android.view.animation.Animation

/**
 * Gives the view its final visibility when its animation ends.
 */
internal class AnimationEndListener(private val view: View, private val endVisibility: Int) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * The visibility is applied only here, so the view keeps its earlier visibility while the
     * animation runs.
     */
    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = endVisibility
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
