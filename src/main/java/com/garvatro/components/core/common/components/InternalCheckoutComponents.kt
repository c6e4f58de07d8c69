/*
 * Serves a fetched session. components lazily turns the session's payment methods into components,
 * and create hands them out one by one or wraps them all in a Flow component. The card and
 * remember-me paths both end in submitComponentPayment, whose answer handleResponse turns into one
 * outcome. paymentStateFlow is shared with the card component, and complete and decline are its
 * only writers here. Options passed to create must arrive before components is first read, because
 * the card is built from them only then.
 */
package com.garvatro.components.core.common.components

import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.card.CardComponent
import com.garvatro.components.card.CardComponentFactory
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.core.PaymentStateTrackingLambda
import com.garvatro.components.core.mapper.PaymentSessionSubmissionResultToResponseMapper
import com.garvatro.components.core.network.PayRequestBuilder
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.response.DeclineReason
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.risk.RiskManager
import com.garvatro.components.core.threedsecure.ThreeDSDelegate
import com.garvatro.components.core.threedsecure.model.ThreeDSRequest
import com.garvatro.components.core.threedsecure.model.ThreeDSResult
import com.garvatro.components.core.ui.FlowComponentFactory
import com.garvatro.components.core.ui.model.ComposeStyle
import com.garvatro.components.core.ui.model.FlowComponentConfig
import com.garvatro.components.core.usecase.GatewayRequestException
import com.garvatro.components.core.usecase.PayPaymentSessionUseCase
import com.garvatro.components.interfaces.api.CheckoutComponents
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.api.StandaloneComponent
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.ApiCallResult
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.StandaloneComponentName
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.utils.mapToLocale
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.rememberme.CheckoutRememberMeFactory
import com.garvatro.components.wallet.WalletComponent
import com.garvatro.components.wallet.WalletComponentFactory
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * CheckoutComponents of a payment session: creates the Flow and the session's payment methods and
 * pays with what they hand over. A payment goes through the merchant's handleSubmit when it is
 * set, else straight to the gateway; the answer completes the payment, declines it, or first runs
 * a 3-D Secure challenge.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class InternalCheckoutComponents internal constructor(
    val configuration: CheckoutComponentConfiguration.Payment,
    private val paymentSession: PaymentSession,
    private val payPaymentSessionUseCase: PayPaymentSessionUseCase,
    private val moshi: Moshi,
    private val designTokensMapper: Mapper<DesignTokens, ComposeStyle>,
    internal val logger: Logger,
    private val flowComponentFactory: FlowComponentFactory,
    private val walletComponentFactory: WalletComponentFactory,
    private val cardComponentFactory: CardComponentFactory,
    threeDSDelegateFactory: ThreeDSDelegate.Factory,
    private val standaloneCheckoutComponents: StandaloneCheckoutComponents,
    internal val riskManager: RiskManager,
    private val coroutineScope: CoroutineScope,
    checkoutRememberMeFactory: CheckoutRememberMeFactory,
    private val payRequestBuilder: PayRequestBuilder,
    private val paymentSessionSubmissionResultMapper: PaymentSessionSubmissionResultToResponseMapper,
) : CheckoutComponents {

    override val componentLocale = configuration.locale
    val componentCallback: ComponentCallback get() = configuration.componentCallback
    /**
     * Starts at Default. complete sets Completed, decline sets Declined with the resource text,
     * and the card component gets this same flow.
     */
    val paymentStateFlow = MutableStateFlow<PaymentState>(PaymentState.Default)
    internal val threeDSDelegate = threeDSDelegateFactory.create(logger)
    private val resources = ResourceProvider(configuration.context)
    /**
     * Built on first use, with this instance. When it is null, a card the shopper asked to
     * remember is paid as a plain card.
     */
    private val rememberMe: CheckoutRememberMe? by lazy { checkoutRememberMeFactory.create(this) }
    /**
     * Logs as the Flow component, and the card gets a copy typed as Card.
     */
    private val logDetails = LogDetailsImpl(logger.mobileSessionId, paymentSession.id, ComponentName.Flow)
    /**
     * Filled by create calls, and read only when components is first built.
     */
    private var options: Map<PaymentMethodName, ComponentOption?> = emptyMap()

    /**
     * Set as a side effect of createCard. onCardTokenResult ignores results while it is null.
     */
    var cardComponent: CardComponent? = null
        private set

    /**
     * The session's payment methods that this SDK can show, in the session's order, created on
     * first use.
     */
    val components: Map<ComponentName, PaymentMethodComponent> by lazy {
        // Methods whose type matches no PaymentMethodName are skipped. RememberMe gives no
        // component here, so it never appears in this map.
        paymentSession.paymentMethods.mapNotNull { method ->
            val name = PaymentMethodName.entries.firstOrNull { it.value == method.type } ?: return@mapNotNull null
            val component = when (name) {
                // Uses whatever card option was given before this first read.
                PaymentMethodName.Card -> createCard(options[name])
                // The wallet gets this instance and the method's own flow coordinator, if there is
                // one.
                PaymentMethodName.GooglePay ->
                    walletComponentFactory.create(this, method, configuration.flowCoordinators[name])
                PaymentMethodName.RememberMe -> null
            }
            // Returns a pair only for a created component, and toMap keeps the session's order.
            component?.let { name to it }
        }.toMap()
    }

    override fun create(componentName: ComponentName.Flow, specificOptions: ComponentOption?): PaymentMethodComponent {
        // Options given for the Flow replace every stored option with a card-only entry, since
        // createCard is the only reader of options.
        specificOptions?.let { options = mapOf(PaymentMethodName.Card to it) }
        val context = configuration.context
        // Reading components here builds the map if no earlier call did. The layout direction
        // follows the context's resources configuration.
        return flowComponentFactory.create(
            FlowComponentConfig(
                components = components,
                style = configuration.appearance?.let(designTokensMapper::map),
                context = context,
                layoutDirection = if (context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL) {
                    LayoutDirection.Rtl
                } else {
                    LayoutDirection.Ltr
                },
                translation = configuration.translation,
                componentCallback = componentCallback,
                logDetails = logDetails,
                rememberMe = rememberMe,
            ),
            this,
        )
    }

    override fun create(componentName: PaymentMethodName, specificOptions: ComponentOption?): PaymentMethodComponent {
        // Options are added to the stored map, replacing any earlier entry for the same name.
        specificOptions?.let { options = options + (componentName to it) }
        // A method the session doesn't offer, or one this SDK can't show, throws a logged
        // CONFIGURATION_INVALID error.
        return components[componentName] ?: throw integrationError(componentName)
    }

    override fun create(componentName: StandaloneComponentName): StandaloneComponent =
        standaloneCheckoutComponents.create(componentName)

    /**
     * Forwarded only when the GooglePay entry is a WalletComponent. Otherwise the result is
     * dropped.
     */
    override fun handleActivityResult(resultCode: Int, paymentData: String) {
        (components[PaymentMethodName.GooglePay] as? WalletComponent)?.handleActivityResult(resultCode, paymentData)
    }

    /**
     * Passes in the shared payment state and onCardTokenResult, so a tokenised card comes back
     * here to be paid.
     */
    private fun createCard(option: ComponentOption?): CardComponent = cardComponentFactory.create(
        CardComponentConfig(addressConfiguration = option?.cardConfiguration?.addressConfiguration, componentCallback = componentCallback),
        configuration.context,
        configuration.environment,
        configuration.publicKey,
        configuration.translation,
        configuration.appearance,
        configuration.locale.mapToLocale(),
        paymentStateFlow,
        ::onCardTokenResult,
        configuration.rememberMeConfiguration,
        paymentSession,
        rememberMe,
        option,
        logDetails.copy(type = PaymentMethodName.Card),
        logger,
    ).also { cardComponent = it }

    /**
     * A tokenised card is paid for at once, with the device session id of the risk data.
     */
    internal fun onCardTokenResult(result: ComponentResult<CardTokenDetails, out CheckoutError>, rememberMe: Boolean) {
        // A result that arrives before the card exists is ignored.
        val card = cardComponent ?: return
        when (result) {
            is ComponentResult.Failure -> componentCallback.onError?.invoke(card, result.error)
            is ComponentResult.Success -> coroutineScope.launch {
                // Risk data is published with the card token first, and the device session id it
                // gives goes into the payment payload.
                PaymentStateTrackingLambda(this@InternalCheckoutComponents) { component ->
                    val deviceSessionId = riskManager.publishAndHandleRiskResult(result.value.token)
                    // A card the shopper asked to remember is paid as remember-me, stored for future use.
                    val saved = this@InternalCheckoutComponents.rememberMe.takeIf { rememberMe }?.getCustomerJWTTokenOrShowError()
                        ?.let { PayRequestPayload.RememberMe(result.value.bin, result.value.token, it, true, null, deviceSessionId) }
                    // When remember-me was not asked for, no remember-me instance exists, or no
                    // customer token comes back, the card is paid as a plain card.
                    submitComponentPayment(component, componentCallback, saved ?: PayRequestPayload.Card(result.value, deviceSessionId))
                }(card)
            }
        }
    }

    suspend fun handleRememberMePayment(payload: PayRequestPayload.RememberMe) {
        // The payment is reported against the remember-me component, else the card component. With
        // neither, nothing is paid.
        val component = components[PaymentMethodName.RememberMe] ?: cardComponent ?: return
        PaymentStateTrackingLambda(this) {
            // A device session id already in the payload is kept. Otherwise risk data is published
            // with the payload's token to get one.
            val deviceSessionId = payload.deviceSessionId ?: riskManager.publishAndHandleRiskResult(payload.token)
            submitComponentPayment(it, componentCallback, payload.copy(deviceSessionId = deviceSessionId))
        }(component)
    }

    /**
     * Pays the session; true when the gateway answered (approved, declined or a challenge under
     * way), false when the payment could not be made, which onError reports.
     */
    suspend fun submitComponentPayment(
        component: PaymentMethodComponent,
        callback: ComponentCallback,
        payload: PayRequestPayload,
    ): Boolean {
        // The merchant's onSubmit fires before anything is built or sent.
        callback.onSubmit?.invoke(component)
        val request = payRequestBuilder.build(payload)
        return try {
            // true means the gateway or the merchant answered. For a 3-D Secure challenge it
            // returns while the challenge is still running.
            handleResponse(component, callback, submit(callback, request))
            true
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, instead of being reported to
            // onError as a failed payment.
            throw e
        } catch (e: Exception) {
            // Every other failure is mapped, logged with its stack trace and reported through
            // onError.
            val error = submitError(component, e)
            logger.logError(error, e.stackTraceToString())
            callback.onError?.invoke(component, error)
            false
        }
    }

    private suspend fun submit(callback: ComponentCallback, request: PayPaymentSessionRequest): PayPaymentSessionResponse {
        // Without a merchant handleSubmit, the request goes to the gateway with the session's
        // secret and id.
        val handleSubmit = callback.handleSubmit
            ?: return payPaymentSessionUseCase.execute(
                PayPaymentSessionUseCase.Params(configuration.paymentSession.paymentSessionSecret, paymentSession.id, request),
            )
        // The merchant receives the request as Moshi JSON. A success result is mapped back into a
        // gateway response, and a failure becomes MerchantSubmitException.
        val sessionData = moshi.adapter(PayPaymentSessionRequest::class.java).toJson(request)
        return when (val result = handleSubmit(sessionData)) {
            is ApiCallResult.Success -> paymentSessionSubmissionResultMapper.map(result.result)
            is ApiCallResult.Failure -> throw MerchantSubmitException(result.message)
        }
    }

    /**
     * Each response leads to exactly one outcome. Approval completes, a decline declines with
     * PAYMENT_DECLINED, and an action URL starts a 3-D Secure challenge whose result decides
     * later.
     */
    private fun handleResponse(component: PaymentMethodComponent, callback: ComponentCallback, response: PayPaymentSessionResponse) {
        when (response) {
            is PayPaymentSessionResponse.Approved -> complete(component, callback, response.id)
            is PayPaymentSessionResponse.Declined -> decline(component, callback, response.declineReason, CheckoutErrorCode.PAYMENT_DECLINED)
            is PayPaymentSessionResponse.ActionRequired -> threeDSDelegate.start(
                ThreeDSRequest(response.action.url) { result, _ ->
                    when (result) {
                        // Completes with the payment id of the original response.
                        ThreeDSResult.Success -> complete(component, callback, response.id)
                        // A failed challenge shows as a TRY_AGAIN decline, coded as an
                        // authentication failure.
                        ThreeDSResult.Failure ->
                            decline(component, callback, DeclineReason.TRY_AGAIN, CheckoutErrorCode.THREE_DS_AUTHENTICATION_FAILED)
                    }
                },
            )
        }
    }

    private fun complete(component: PaymentMethodComponent, callback: ComponentCallback, paymentId: String) {
        // The state is Completed before onSuccess runs, so the callback already sees the finished
        // payment.
        paymentStateFlow.value = PaymentState.Completed
        logger.logInfo("Payment $paymentId approved")
        callback.onSuccess?.invoke(component, paymentId)
    }

    private fun decline(component: PaymentMethodComponent, callback: ComponentCallback, reason: DeclineReason, code: CheckoutErrorCode) {
        // The same localised text goes into both the Declined state and the error.
        val message = resources.getString(reason.messageId)
        paymentStateFlow.value = PaymentState.Declined(message)
        val error = CheckoutError.Submit(
            message,
            code,
            CheckoutErrorDetails.Submit(logger.mobileSessionId, paymentSession.id, component.name),
        )
        logger.logError(error)
        callback.onError?.invoke(component, error)
    }

    /**
     * A GatewayRequestException keeps its HTTP status and error details, and a merchant failure
     * becomes MERCHANT_SUBMIT_FAILED. Anything else is INTERNAL_ERROR, with the exception's
     * message or, when it has none, its text.
     */
    private fun submitError(component: PaymentMethodComponent, e: Exception): CheckoutError = when (e) {
        is GatewayRequestException -> CheckoutError.Request(
            e.message ?: "Payment request failed",
            CheckoutErrorCode.PAYMENT_REQUEST_FAILED,
            CheckoutErrorDetails.Request(
                logger.mobileSessionId, paymentSession.id, e.httpStatus,
                e.errorResponse?.requestId, e.errorResponse?.errorType, e.errorResponse?.errorCodes,
            ),
        )
        is MerchantSubmitException -> CheckoutError.Submit(
            e.message ?: "",
            CheckoutErrorCode.MERCHANT_SUBMIT_FAILED,
            CheckoutErrorDetails.Submit(logger.mobileSessionId, paymentSession.id, component.name),
        )
        else -> CheckoutError.Internal(
            e.message ?: e.toString(),
            CheckoutErrorCode.INTERNAL_ERROR,
            CheckoutErrorDetails.Internal(logger.mobileSessionId, paymentSession.id),
        )
    }

    /**
     * Logged when created, and callers throw it.
     */
    private fun integrationError(name: ComponentName) = CheckoutError.Integration(
        "The payment session does not offer ${name}.",
        CheckoutErrorCode.CONFIGURATION_INVALID,
        CheckoutErrorDetails.Integration(logger.mobileSessionId, paymentSession.id, name),
    ).also { logger.logError(it) }

    /**
     * Marks a failure result from handleSubmit, so submitError can tell it apart from gateway and
     * internal errors.
     */
    private class MerchantSubmitException(message: String) : Exception(message)
}
