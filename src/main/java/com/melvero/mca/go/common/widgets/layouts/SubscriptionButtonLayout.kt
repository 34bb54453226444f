package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet

/**
 * The purchase or cancel button of the subscription detail.
 */
class SubscriptionButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ButtonLayout(context, attrs, defStyle)
