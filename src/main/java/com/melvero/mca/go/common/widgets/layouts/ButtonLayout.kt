/*
 * Inflates its layout into itself, keeps the icon and the label, and paints its own rounded
 * background. applyStyle rebuilds that background and both tints from the primary flag, once at
 * construction and again on each setPrimaryButton, so the flag and the look stay in step.
 * Disabling dims the whole button to half opacity. reset goes back through the public setters, so
 * it has the same effects as calling them one by one.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pe.movistar.go.R

/**
 * A button of the screens: an optional icon and a label, drawn filled when it is the primary
 * button of its row and outlined otherwise.
 */
open class ButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    private val image: ImageView
    private val label: TextView
    private var primary = false

    init {
        // Attaching to this view makes the icon and the label its children, so findViewById finds
        // them; the !! stops construction at once if the layout lacks either id.
        LayoutInflater.from(context).inflate(R.layout.widget_button_layout, this, true)
        image = findViewById<ImageView>(R.id.image_button_layout)!!
        label = findViewById<TextView>(R.id.text_button_layout)!!
        // The button itself takes taps and focus, not its icon or label.
        isClickable = true
        isFocusable = true
        // primary is still false here, so a new button starts outlined.
        applyStyle()
    }

    fun setText(textId: Int) = setText(context.getString(textId))

    fun setText(text: String?) {
        label.text = text
    }

    fun setTextAndImageResource(textId: Int, imageId: Int) = setTextAndImageResource(context.getString(textId), imageId)

    /** An image id of 0 shows the label alone. */
    fun setTextAndImageResource(text: String?, imageId: Int) {
        setText(text)
        image.setImageResource(imageId)
        // An id of 0 clears the image, and GONE also frees its space so the label stands alone.
        image.visibility = if (imageId != 0) View.VISIBLE else View.GONE
    }

    fun setPrimaryButton(primary: Boolean) {
        this.primary = primary
        applyStyle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The label's enabled flag is set too, so a text colour that depends on state follows the
        // button.
        label.isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }

    /** Back to an enabled, secondary button without label or icon. */
    fun reset() {
        setTextAndImageResource(null, 0)
        setPrimaryButton(false)
        isEnabled = true
    }

    private fun applyStyle() {
        val accent = ContextCompat.getColor(context, R.color.accent)
        // One dp in pixels: on a density of 3 this gives a 3 px stroke and a 6 px corner radius.
        val stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()
        background = GradientDrawable().apply {
            cornerRadius = stroke * 2f
            setStroke(stroke, accent)
            // A primary button is filled with the accent; otherwise the fill is transparent and
            // only the accent stroke shows.
            setColor(if (primary) accent else Color.TRANSPARENT)
        }
        // White on the accent fill, or accent on the transparent one, so the label and icon always
        // contrast with the background.
        label.setTextColor(if (primary) Color.WHITE else accent)
        image.setColorFilter(if (primary) Color.WHITE else accent)
    }
}
