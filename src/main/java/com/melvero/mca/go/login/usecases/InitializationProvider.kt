/*
 * Creates the initialization use case from the provider's context and listener when invoked.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.common.helpers.ScreenUtils
import java.lang.ref.WeakReference

class InitializationProvider(private val usecase: UsecaseProvider) : () -> InitializationUsecase {

    override fun invoke(): InitializationUsecase {
        // Whether the device is a tablet is read once here, so the use case keeps that value.
        return InitializationUsecaseImpl(WeakReference(usecase.getContext()), usecase.getListener(), ScreenUtils.isTablet(usecase.getContext()))
    }
}
