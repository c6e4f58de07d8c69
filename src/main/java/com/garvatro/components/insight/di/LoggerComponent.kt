/*
 * Defines the singleton graph for logging. The factory binds runtime values once, and getLogger
 * returns the LoggerManager that LoggerModule and NetworkModule build from them.
 */
package com.garvatro.components.insight.di

import android.content.Context
import com.garvatro.components.insight.LoggerManager
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.insight.PaymentSessionDetails
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        LoggerModule::class,
        NetworkModule::class,
    ]
)
interface LoggerComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance @Named("publicKey") publicKey: String,
            @BindsInstance @Named("mobileSessionId") mobileSessionId: String,
            @BindsInstance paymentSessionDetails: PaymentSessionDetails,
            @BindsInstance context: Context,
            @BindsInstance environment: Environment,
        ): LoggerComponent
    }

    fun getLogger(): LoggerManager
}
