/*
 * Extension helpers for Android views and screens: sizing and showing views, running a frame
 * animation on an image background, inflating layouts into a parent, fetching the
 * PayTVApplication, hiding the keyboard, starting activities with transitions and showing an OK
 * alert. The functions share no state.
 */
@file:JvmName("ViewExtensionsKt")

package com.melvero.mca.go.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.common.dialog.DialogHelper
import pe.movistar.go.R

/**
 * Converts the dimension resource to whole pixels and uses it for both width and height; skipped
 * if there is no context.
 */
fun View.setSize(size:Int) {
    context?.resources?.getDimension(size)?.toInt()?.let {
        with(layoutParams) {
            width = it
            height = it
        }
    }
}

/**
 * Clearing the background to resource 0 drops the animation drawable, so isImageAnimationRunning
 * then returns false.
 */
fun ImageView.resetAnimation(){
    clearAnimation()
    setBackgroundResource(0)
}

fun ImageView.isImageAnimationRunning(): Boolean =
    (this.background as? AnimationDrawable)?.isRunning ?: false


fun ImageView.startImageAnimation()
{
    setBackgroundResource(R.drawable.anim_d2p_from_dowloading_to_downloading)
    (this.background as? AnimationDrawable)?.start()
}

/**
 * When attached is true the inflater returns this group, not the new child.
 */
fun ViewGroup.inflate(layoutRes: Int, attached: Boolean): View {
    val inflater = LayoutInflater.from(context)
    return inflate(inflater, layoutRes, attached)
}

fun ViewGroup.inflate(inflater: LayoutInflater, layoutRes: Int, attached: Boolean): View = inflater.inflate(layoutRes, this, attached)

fun Activity.getPayTVApplication(): PayTVApplication = (application as? PayTVApplication) ?:
        throw ClassCastException("The Application should be PayTVApplication")

/**
 * Also throws when the fragment has no activity, as the null falls through to the throw.
 */
fun Fragment.getPayTVApplication(): PayTVApplication = (activity?.application as? PayTVApplication) ?:
        throw ClassCastException("The Application should be PayTVApplication")

fun Context.getPayTVApplication(): PayTVApplication = (applicationContext as? PayTVApplication) ?:
        throw ClassCastException("This Context is not a PayTVApplication")

fun View.setVisibility(visibility: Boolean) {
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

/**
 * The view only supplies the window token; without the service nothing happens.
 */
fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The transition must be overridden right after startActivity to apply to it.
 */
fun Activity.goToWithAnim(intent: Intent, animIn: Int, animOut: Int, bundle: Bundle?= null){
    when(bundle) {
        null -> Unit
        else -> intent.putExtras(bundle)
    }
    startActivity(intent)
    overridePendingTransition(animIn, animOut)
}

fun Activity.showAlert(title: Int, message: String, listener: DialogInterface.OnClickListener?){
    DialogHelper.showButtonDialog(this, title, message, R.string.dialog_button_ok, listener, false)
}
