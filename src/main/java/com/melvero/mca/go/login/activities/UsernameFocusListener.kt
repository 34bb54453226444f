/*
 * Focus handler for the username field. On gaining focus it clears focus from the password layout
 * and shows the username hint in upper case. On losing focus it restores the hint as written in
 * the string resource.
 */
package com.melvero.mca.go.login.activities

import android.view.View
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.common.widgets.layouts.LoginTextInputLayout
import pe.movistar.go.R

internal class UsernameFocusListener(private val activity: LoginActivity) : View.OnFocusChangeListener
{
    override fun onFocusChange(v: View, hasFocus: Boolean)
    {
        if (hasFocus)
        {
            val inputPassword = activity.findViewById<View>(ViewIds.text_input_activity_login_password) as LoginTextInputLayout
            // This is the mirror of PasswordFocusListener, which clears the username layout when
            // the password gains focus.
            inputPassword.clearFocus()

            val inputUsername = activity.findViewById<View>(ViewIds.text_input_layout_activity_login_username) as LoginTextInputLayout
            inputUsername.hint = activity.getString(R.string.login_inputtext).uppercase()
        }
        else
        {
            val inputUsername = activity.findViewById<View>(ViewIds.text_input_layout_activity_login_username) as LoginTextInputLayout
            // The resource string is applied unchanged here, so the upper-case hint only shows
            // while the field is focused.
            inputUsername.hint = activity.getString(R.string.login_inputtext)
        }
    }
}
