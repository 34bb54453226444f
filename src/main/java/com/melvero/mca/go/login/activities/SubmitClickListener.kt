/*
 * Hands a tap on the view it is set on to LoginActivity.submit, with the activity it was built
 * with.
 */
package com.melvero.mca.go.login.activities

import android.view.View

internal class SubmitClickListener(private val activity: LoginActivity) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        LoginActivity.submit(activity)
    }
}
