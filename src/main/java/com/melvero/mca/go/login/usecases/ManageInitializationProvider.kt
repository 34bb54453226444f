/*
 * Creates the initialization manager with a weakly held context, so the manager does not keep the
 * context alive.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.usecases.ManageInitializationImpl
import java.lang.ref.WeakReference

class ManageInitializationProvider(private val usecase: UsecaseProvider) : () -> ManageInitializationImpl {

    override fun invoke(): ManageInitializationImpl {
        return ManageInitializationImpl(WeakReference(usecase.getContext()))
    }
}
