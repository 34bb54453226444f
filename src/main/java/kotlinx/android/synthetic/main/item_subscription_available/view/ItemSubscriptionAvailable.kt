/*
 * Extension properties that find each view of a subscription item by its id under the receiver
 * view. Each read calls findViewById again and caches nothing, so a caller that reads one property
 * many times searches the view tree each time. The declared property type is the type the found
 * view is used as, so the layout must put a view of that class under each id.
 */
package kotlinx.android.synthetic.main.item_subscription_available.view

import android.view.View
import android.widget.TextView
import com.melvero.mca.go.common.widgets.CommercializationIconView
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import pe.movistar.go.R

/**
 * The views of layout item_subscription_available, looked up by id under the view it was inflated
 * into.
 */
val View.image_item_subscription_available: CoverImageView
    get() = findViewById(R.id.image_item_subscription_available)

/**
 * The layout must use the app's own CommercializationIconView under this id, because the property
 * hands back the found view as that class.
 */
val View.image_commercialization_icon: CommercializationIconView
    get() = findViewById(R.id.image_commercialization_icon)

val View.text_item_subscription_available_name: TextView
    get() = findViewById(R.id.text_item_subscription_available_name)

val View.text_item_subscription_available_description: TextView
    get() = findViewById(R.id.text_item_subscription_available_description)

val View.text_item_subscription_available_price: TextView
    get() = findViewById(R.id.text_item_subscription_available_price)

val View.text_item_subscription_available_recurrence_taxes: TextView
    get() = findViewById(R.id.text_item_subscription_available_recurrence_taxes)

val View.button_item_subscription_purchase: ButtonLayout
    get() = findViewById(R.id.button_item_subscription_purchase)
