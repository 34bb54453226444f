/*
 * Focus handler for the password field. On gaining focus it clears focus from the username layout
 * and shows the password hint in upper case. On losing focus it restores the hint as written in
 * the string resource.
 */
package com.melvero.mca.go.login.activities

import android.view.View
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout
import pe.movistar.go.R

internal class PasswordFocusListener(private val activity: LoginActivity) : View.OnFocusChangeListener
{
    override fun onFocusChange(v: View, hasFocus: Boolean)
    {
        if (hasFocus)
        {
            // This is the mirror of UsernameFocusListener, which clears the password layout when
            // the username gains focus.
            val inputUsername = activity.findViewById<View>(ViewIds.text_input_layout_activity_login_username) as LoginTextInputLayout
            inputUsername.clearFocus()

            val inputPassword = activity.findViewById<View>(ViewIds.text_input_activity_login_password) as LoginTextInputLayout
            // uppercase() uses the invariant locale, so the hint's casing does not depend on the
            // device language.
            inputPassword.hint = activity.getString(R.string.login_pass_inputtext).uppercase()
        }
        else
        {
            val inputPassword = activity.findViewById<View>(ViewIds.text_input_activity_login_password) as LoginTextInputLayout
            inputPassword.hint = activity.getString(R.string.login_pass_inputtext)
        }
    }
}
