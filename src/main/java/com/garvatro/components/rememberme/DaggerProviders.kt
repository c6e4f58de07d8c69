/*
 * Small Dagger provider and factory classes: one builds the consumer repository from the consumer
 * API provider, and one reads whether the payment session lists a named feature flag.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.rememberme.data.ConsumerApi
import com.garvatro.components.rememberme.data.ConsumerRepository
import dagger.internal.Factory
import dagger.internal.Provider

/**
 * The consumer repository over the graph's consumer API.
 */
internal class ConsumerRepositoryProvider(private val consumerApi: Provider<ConsumerApi>) : Provider<ConsumerRepository> {
    /**
     * Each get call builds a new repository over the API the provider gives at that moment.
     */
    override fun get(): ConsumerRepository = ConsumerRepository(consumerApi.get())
}

/**
 * Whether the payment session turns a feature flag on; for the save-card form, whether its box
 * starts ticked.
 */
internal class FeatureFlagFactory(private val session: PaymentSession, private val flag: String) : Factory<Boolean> {
    /**
     * A null flag list counts as empty, so the result is false. The match is on the exact string.
     */
    override fun get(): Boolean = session.featureFlags.orEmpty().contains(flag)
}
