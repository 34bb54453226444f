/*
 * Runnable that, when run, calls NotificationRegisterDelegate.updateRegister with its context and
 * true.
 */
package com.melvero.mca.go.login.usecases

import android.content.Context
import com.melvero.mca.go.notifications.registration.NotificationRegisterDelegate

class ShowNotificationRunnable(private val context: Context) : Runnable {
    override fun run() {
        NotificationRegisterDelegate.updateRegister(context, true)
    }
}
