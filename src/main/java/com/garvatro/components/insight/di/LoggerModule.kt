/*
 * Builds the LoggerManager from the values bound in LoggerComponent.Factory plus a SendLogsUseCase
 * resolved through NetworkModule.
 */
package com.garvatro.components.insight.di

import android.content.Context
import com.garvatro.components.insight.LoggerManager
import com.garvatro.components.insight.usecase.SendLogsUseCase
import com.garvatro.components.interfaces.insight.PaymentSessionDetails
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class LoggerModule {
    @Provides
    @Singleton
    fun provideLoggerManager(
        @Named("publicKey") publicKey: String,
        @Named("mobileSessionId") mobileSessionId: String,
        paymentSessionDetails: PaymentSessionDetails,
        context: Context,
        sendLogsUseCase: SendLogsUseCase,
    ): LoggerManager = LoggerManager(
        publicKey = publicKey,
        mobileSessionId = mobileSessionId,
        paymentSessionDetails = paymentSessionDetails,
        context = context,
        sendLogsUseCase = sendLogsUseCase,
    )
}
