/*
 * Creates the login use case with a weakly held context, the provider's listener and a tablet flag
 * read once at creation.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.common.helpers.ScreenUtils
import java.lang.ref.WeakReference

class LoginProvider(private val usecase: UsecaseProvider) : () -> LoginUsecase {

    override fun invoke(): LoginUsecase {
        return LoginUsecaseImpl(WeakReference(usecase.getContext()), usecase.getListener(), ScreenUtils.isTablet(usecase.getContext()))
    }
}
