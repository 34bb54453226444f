/*
 * Creates the landing use case, sized by the screen width read from the provider's context.
 */
package com.melvero.mca.go.login.usecases

import com.melvero.mca.go.common.helpers.ScreenUtils

class LandingProvider(private val usecase: UsecaseProvider) : () -> LandingUsecase {

    override fun invoke(): LandingUsecase {
        return LandingUsecaseImpl(ScreenUtils.getWidth(usecase.getContext()))
    }
}
