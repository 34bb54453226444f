/*
 * Handles taps on the register link by disabling the link and then calling LoginActivity.register.
 */
package com.melvero.mca.go.login.activities

import android.view.View
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView

internal class RegisterLinkClickListener(private val activity: LoginActivity) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        val textView = activity.findViewById<View>(ViewIds.text_activity_login_register) as DecoratorTextView
        // The link is disabled before register runs, so later taps do nothing unless other code
        // enables it again.
        textView.isEnabled = false
        LoginActivity.register(activity)
    }
}
