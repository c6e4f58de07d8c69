/*
 * Turns a configuration into ready components. It first builds a logger, then either returns the
 * standalone components or checks the session and fetches it over a Retrofit client. The fetched
 * session is then wired, together with the network use cases, risk handling and remember-me, into
 * an InternalCheckoutComponents. create suspends for the fetch, so it must run in a coroutine.
 * Every failure it raises is logged before it is thrown.
 */
package com.garvatro.components.core

import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.core.common.components.InternalCheckoutComponents_Factory
import com.garvatro.components.core.common.components.StandaloneCheckoutComponents
import com.garvatro.components.core.common.components.factory.DefaultCardComponentFactory
import com.garvatro.components.core.data.remote.PaymentSessionApi
import com.garvatro.components.core.data.repository.PaymentRepositoryImpl_Factory
import com.garvatro.components.core.mapper.PaymentSessionSubmissionResultToResponseMapper
import com.garvatro.components.core.network.PayRequestBuilder_Factory
import com.garvatro.components.core.network.adapter.paymentSessionMoshi
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.core.risk.RiskFactory
import com.garvatro.components.core.risk.RiskManager_Factory
import com.garvatro.components.core.threedsecure.ThreeDSDelegate_Factory_Factory
import com.garvatro.components.core.ui.FlowComponentFactory
import com.garvatro.components.core.ui.mapper.DesignTokensToComposeStyleMapper
import com.garvatro.components.core.usecase.GatewayRequestException
import com.garvatro.components.core.usecase.GetPaymentSessionUseCase
import com.garvatro.components.core.usecase.GetPaymentSessionUseCase_Factory
import com.garvatro.components.core.usecase.PayPaymentSessionUseCase_Factory
import com.garvatro.components.insight.di.DaggerLoggerComponent
import com.garvatro.components.interfaces.api.CheckoutComponents
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.PaymentSessionDetails
import com.garvatro.components.interfaces.utils.Constants
import com.garvatro.components.rememberme.CheckoutRememberMeFactory
import com.garvatro.components.wallet.DefaultWalletComponentFactory
import com.garvatro.components.wallet.WalletComponentFactory
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Entry point of the components SDK: for a configuration with a payment session it fetches the
 * session and answers the CheckoutComponents that pay it; without one, the standalone components.
 * Throws CheckoutError when the session is blank or can't be fetched.
 */
class CheckoutComponentsFactory(private val configuration: CheckoutComponentConfiguration) {

    // Makes the session's Google Pay component.
    private val walletComponentFactory: WalletComponentFactory = DefaultWalletComponentFactory

    suspend fun create(): CheckoutComponents {
        val session = configuration.paymentSession
        // The logger comes first, with a new random UUID string on each call, so the standalone
        // path and every error below can log.
        val logger = DaggerLoggerComponent.factory().create(
            configuration.publicKey,
            UUID.randomUUID().toString(),
            PaymentSessionDetails(session?.id ?: ""),
            configuration.context.applicationContext,
            configuration.environment,
        ).getLogger()
        // Built even when there is a session, because the payment components hand standalone
        // requests on to it.
        val standalone = StandaloneCheckoutComponents(logger, configuration)
        if (session == null) return standalone
        // An id or a secret that is blank or only whitespace stops creation with a
        // CONFIGURATION_INVALID integration error, which integrationError logs.
        if (session.id.isBlank() || session.paymentSessionSecret.isBlank()) {
            throw integrationError(logger, session.id, "PaymentSessionResponse cannot be blank.")
        }
        // Resolved once. The same locale sets the session fetch's language tag, the translation
        // and the components' locale.
        val locale = configuration.locale ?: Constants.DEFAULT_LOCALE
        // One Moshi instance serves the Retrofit converter, the error-body adapter and the
        // components, which use it to serialise pay requests for handleSubmit.
        val moshi = paymentSessionMoshi()
        // Every create call builds its own OkHttpClient and API against the environment's base
        // URL.
        val repository = PaymentRepositoryImpl_Factory.newInstance(
            Retrofit.Builder()
                .baseUrl(configuration.environment.apiUrl)
                .client(OkHttpClient())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(PaymentSessionApi::class.java),
        )
        // Reads ErrorResponse bodies. Both the fetch use case and the pay use case get it.
        val errorAdapter = moshi.adapter(ErrorResponse::class.java)
        val paymentSession = try {
            GetPaymentSessionUseCase_Factory.newInstance(errorAdapter, repository).execute(
                GetPaymentSessionUseCase.Params(
                    session.paymentSessionSecret,
                    session.id,
                    locale.tag,
                    configuration.environment.name.lowercase(),
                ),
            )
        } catch (e: GatewayRequestException) {
            // Only a GatewayRequestException becomes a PAYMENT_SESSION_REQUEST_FAILED error,
            // carrying the HTTP status and the gateway's request id, error type and codes. Any
            // other exception propagates as it is. The error goes through logErrorAndAwait before
            // it is thrown.
            throw CheckoutError.Request(
                "The payment session could not be fetched.",
                CheckoutErrorCode.PAYMENT_SESSION_REQUEST_FAILED,
                CheckoutErrorDetails.Request(
                    logger.mobileSessionId, session.id, e.httpStatus,
                    e.errorResponse?.requestId, e.errorResponse?.errorType, e.errorResponse?.errorCodes,
                ),
            ).also { logger.logErrorAndAwait(it, e.stackTraceToString()) }
        }
        // A SupervisorJob keeps one failed child coroutine from cancelling the scope and its
        // siblings. The risk manager and the components share this scope, which runs on the main
        // thread.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // The configuration is rebuilt as a Payment configuration with the resolved locale and
        // that locale's translation, which is null when translations has none for it.
        val components: InternalCheckoutComponents = InternalCheckoutComponents_Factory.newInstance(
            CheckoutComponentConfiguration.Payment(
                context = configuration.context,
                paymentSession = session,
                publicKey = configuration.publicKey,
                environment = configuration.environment,
                locale = locale,
                translation = configuration.translations?.get(locale),
                componentCallback = configuration.componentCallback,
                flowCoordinators = configuration.flowCoordinators,
                appearance = configuration.appearance,
                rememberMeConfiguration = configuration.rememberMeConfiguration,
            ),
            paymentSession,
            PayPaymentSessionUseCase_Factory.newInstance(errorAdapter, repository),
            moshi,
            DesignTokensToComposeStyleMapper(),
            logger,
            FlowComponentFactory(),
            walletComponentFactory,
            DefaultCardComponentFactory,
            ThreeDSDelegate_Factory_Factory.create().get(),
            standalone,
            RiskManager_Factory.newInstance(
                logger,
                RiskFactory(configuration.context.applicationContext, configuration.publicKey, configuration.environment),
                scope,
            ),
            scope,
            CheckoutRememberMeFactory(paymentSession, logger),
            PayRequestBuilder_Factory.create().get(),
            PaymentSessionSubmissionResultToResponseMapper(),
        )
        // Logged only after the components are built, so a failure while wiring them leaves no
        // load message.
        logger.logInfo("Payment session ${paymentSession.id} loaded")
        return components
    }

    /**
     * Builds and logs the error, and the caller throws it.
     */
    private fun integrationError(logger: Logger, sessionId: String, message: String) = CheckoutError.Integration(
        message,
        CheckoutErrorCode.CONFIGURATION_INVALID,
        CheckoutErrorDetails.Integration(logger.mobileSessionId, sessionId, null),
    ).also { logger.logError(it) }
}
