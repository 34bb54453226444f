/*
 * Hands a tap on the view it is set on to LoginActivity.forgetPass, with the activity it was built
 * with.
 */
package com.melvero.mca.go.login.activities

import android.view.View

internal class ForgotPasswordClickListener(private val activity: LoginActivity) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        LoginActivity.forgetPass(activity)
    }
}
