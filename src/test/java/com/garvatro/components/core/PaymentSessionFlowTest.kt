/*
 * Robolectric tests that build CheckoutComponents against the gateway server that
 * PaymentSessionGatewayStandIn starts. They check payment outcomes through the components'
 * callbacks, their paymentStateFlow and what the server recorded. Each test gets its components
 * from checkout, which wires in callbacks so that onSuccess ids land in successes and onError
 * errors land in errors; await then polls those lists or the server's state. payWithCard starts
 * each payment by handing a token straight to onCardTokenResult rather than typing into the card
 * form, so the BIN decides how the gateway answers. The server starts once per class, and its
 * address is set as a system property before any components are built.
 */
package com.garvatro.components.core

import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.createGatewaySession
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.api.CheckoutComponents
import com.garvatro.components.interfaces.api.FlowCoordinator
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.model.ApiCallResult
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentSessionResponse
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSessionSubmissionResult
import com.garvatro.base.network.GatewaySetting
import com.garvatro.components.wallet.wrapper.GooglePayFlowCoordinator
import com.obderen.gameflip.CoreTestSupport.await
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import paymentsessions.PaymentSessionGatewayStandIn

/**
 * The Flow against the payment-gateway stand-in: fetching the session, paying it straight or
 * through the merchant's handleSubmit, declines, 3-D Secure, and the SDK's log events.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentSessionFlowTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Redirects are not followed, so the 3-D Secure POST returns its Location header for the test
     * to hand to the web view client.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    /**
     * JUnit creates a fresh instance for each test, so these lists start empty every time; the 3-D
     * Secure loop clears them itself between its two rounds.
     */
    private val successes = mutableListOf<String>()
    private val errors = mutableListOf<CheckoutError>()

    companion object {
        private lateinit var gateway: String

        @JvmStatic
        @BeforeClass
        fun startGateway() {
            // Runs once for the class; GatewaySetting.PROPERTY is set before any test builds
            // components, and gateway keeps the address for the rest of the class.
            gateway = PaymentSessionGatewayStandIn.start()
            System.setProperty(GatewaySetting.PROPERTY, gateway)
        }
    }

    /**
     * Records each success's payment id and each error; handleSubmit stays null unless a test
     * passes a merchant submission.
     */
    private fun callbacks(handleSubmit: (suspend (String) -> ApiCallResult)? = null) = ComponentCallback(
        onSuccess = { _, id -> successes += id },
        onError = { _, error -> errors += error },
        handleSubmit = handleSubmit,
    )

    private fun checkout(
        session: PaymentSessionResponse?,
        callback: ComponentCallback = callbacks(),
        coordinators: Map<PaymentMethodName, FlowCoordinator> = emptyMap(),
    ): CheckoutComponents =
        runBlocking {
            // create runs inside runBlocking so the test waits for it. A failed session fetch
            // surfaces here as a thrown CheckoutError, which failureOf relies on.
            CheckoutComponentsFactory(
                CheckoutComponentConfiguration(
                    context = ApplicationProvider.getApplicationContext(),
                    paymentSession = session,
                    publicKey = "pk_sbox_flow_test",
                    environment = Environment.SANDBOX,
                    componentCallback = callback,
                    flowCoordinators = coordinators,
                ),
            ).create()
        }

    private fun failureOf(session: PaymentSessionResponse): CheckoutError =
        try {
            checkout(session)
            // fail throws AssertionError, which the catch below doesn't take, so a session that
            // wrongly succeeds fails the test. The throw after it only gives this branch the type
            // Nothing, so the try can yield a CheckoutError.
            fail("a CheckoutError was expected")
            throw IllegalStateException()
        } catch (e: CheckoutError) {
            e
        }

    /** Pays the session with a tokenised card of the given BIN, as the card form hands it over. */
    private fun payWithCard(components: InternalCheckoutComponents, bin: String) {
        components.components // creates the card component
        // The token is "tok_" plus the BIN, e.g. tok_424242, which the merchant-submission test
        // finds again in the request JSON.
        components.onCardTokenResult(ComponentResult.Success(CardTokenDetails("tok_$bin", bin)), false)
    }

    @Test
    fun flowListsTheSessionsMethodsAndAnApprovedCardPaymentSucceeds() {
        var ready: PaymentMethodComponent? = null
        val session = createGatewaySession()
        // onReady is added by copying the recording callbacks, so successes and errors are still
        // collected.
        val components = checkout(session, callbacks().copy(onReady = { ready = it })) as InternalCheckoutComponents
        // A default session enables only cards, so the card is the single component.
        assertEquals(listOf<ComponentName>(PaymentMethodName.Card), components.components.keys.toList())

        val flow = components.create(ComponentName.Flow)
        compose.setContent { flow.Render() }
        // Waits up to 5000 ms for the Flow to report that it is ready.
        compose.waitUntil(5_000) { ready != null }
        compose.onNodeWithTag("flow_method_card").assertExists()
        compose.onNodeWithText("Card").assertExists()
        // The component reported ready is the Flow itself.
        assertEquals(flow, ready)

        payWithCard(components, "424242")
        await { successes.isNotEmpty() }
        assertEquals(PaymentState.Completed, components.paymentStateFlow.value)
        // The id passed to onSuccess must be the payment id the gateway stored for this session,
        // and that payment must be approved.
        val payment = PaymentSessionGatewayStandIn.session(session.id).getJSONObject("payment")
        assertEquals(payment.getString("id"), successes.single())
        assertEquals("approved", payment.getString("status"))
    }

    @Test
    fun flowWhoseFirstMethodIsNotReadyReportsTheFirstListedMethodAsChosen() {
        var ready: PaymentMethodComponent? = null
        val session = createGatewaySession(JSONObject("""{"amount":1299,"currency":"USD","enabled_payment_methods":["card","googlepay"]}"""))
        // The session lists Google Pay first, without the total the wallet needs, so it can't be offered.
        val methods = PaymentSessionGatewayStandIn.session(session.id).getJSONArray("payment_methods")
        val card = methods.getJSONObject(0)
        // Swaps the two entries: [card, googlepay] becomes [googlepay without transaction_info,
        // card], so the method listed first can't be offered.
        methods.put(0, methods.getJSONObject(1).apply { remove("transaction_info") }).put(1, card)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // With a coordinator supplied, the wallet method is built as a component, in the session's
        // order, as the next assertion shows; the coordinator's result callback does nothing here.
        val coordinators = mapOf(PaymentMethodName.GooglePay to GooglePayFlowCoordinator(activity) { _, _ -> })
        val components = checkout(session, callbacks().copy(onReady = { ready = it }), coordinators) as InternalCheckoutComponents
        assertEquals(listOf<ComponentName>(PaymentMethodName.GooglePay, PaymentMethodName.Card), components.components.keys.toList())

        val flow = components.create(ComponentName.Flow)
        compose.setContent { flow.Render() }
        compose.waitUntil(5_000) { ready != null }
        // No tab is drawn for the wallet method, the card form shows directly, and onReady reports
        // Card even though it is listed second.
        compose.onNodeWithTag("flow_method_googlepay").assertDoesNotExist()
        compose.onNodeWithTag("card_number_input").assertExists()
        assertEquals(PaymentMethodName.Card, ready!!.name)
    }

    @Test
    fun declinedPaymentReportsTheReasonAndTheLogReachesTheInsightsEndpoint() {
        val session = createGatewaySession()
        val components = checkout(session) as InternalCheckoutComponents
        // BIN 400005 makes the gateway decline the payment for lack of funds.
        payWithCard(components, "400005")
        await { errors.isNotEmpty() }

        val error = errors.single() as CheckoutError.Submit
        assertEquals(CheckoutErrorCode.PAYMENT_DECLINED, error.code)
        assertEquals("The payment was declined: not enough funds", error.message)
        // The Declined state carries the same message that went to onError.
        assertEquals(PaymentState.Declined(error.message), components.paymentStateFlow.value)
        assertTrue(successes.isEmpty())

        // The error is also logged: an event at the server must carry this session's id, level
        // error and the test's public key.
        await {
            PaymentSessionGatewayStandIn.events().any {
                it.getString("payment_session_id") == session.id && it.getString("level") == "error" &&
                    it.getString("public_key") == "pk_sbox_flow_test"
            }
        }
    }

    @Test
    fun threeDSChallengeRedirectFinishesOrFailsThePayment() {
        // Each round uses a fresh session and fresh components, so only the shared lists need
        // clearing.
        for (authenticate in listOf(true, false)) {
            successes.clear()
            errors.clear()
            val session = createGatewaySession()
            val components = checkout(session) as InternalCheckoutComponents
            // BIN 400020 leads to a challenge, and the test waits until the delegate shows it.
            payWithCard(components, "400020")
            await { components.threeDSDelegate.isChallengeShown }

            val url = PaymentSessionGatewayStandIn.session(session.id).getJSONObject("payment")
                .getJSONObject("action").getString("url")
            // The test GETs the challenge page, then POSTs the outcome as a form; because
            // redirects aren't followed, the response keeps its Location header.
            val page = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
            assertTrue(page.contains("3-D Secure"))
            val form = "result=" + if (authenticate) "success" else "failure"
            val redirect = http.newCall(
                Request.Builder().url(url).post(form.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build(),
            ).execute().use { it.header("Location")!! }

            // A synthetic main-frame redirect to that Location is offered to the web view client,
            // which must claim it by returning true; the client then completes or fails the
            // payment. The WebView argument is null because no real WebView is involved.
            assertTrue(components.threeDSDelegate.webViewClient.shouldOverrideUrlLoading(null, navigation(redirect)))
            await { successes.isNotEmpty() || errors.isNotEmpty() }
            if (authenticate) {
                assertEquals(1, successes.size)
                assertEquals(PaymentState.Completed, components.paymentStateFlow.value)
            } else {
                assertEquals(CheckoutErrorCode.THREE_DS_AUTHENTICATION_FAILED, errors.single().code)
                assertTrue(components.paymentStateFlow.value is PaymentState.Declined)
            }
            // In both rounds the challenge is hidden once the outcome is known.
            assertEquals(false, components.threeDSDelegate.isChallengeShown)
        }
    }

    @Test
    fun merchantSubmissionGetsTheSessionDataAndItsResultDecidesThePayment() {
        val sessionData = mutableListOf<String>()
        var status = "Declined"
        // The lambda reads status each time it is called, so changing status below turns the next
        // submission from Declined into Approved.
        val handleSubmit: suspend (String) -> ApiCallResult = { data ->
            sessionData += data
            ApiCallResult.Success(PaymentSessionSubmissionResult("pay_merchant", "card", status, null, "invalid_customer_data"))
        }
        val components = checkout(createGatewaySession(), callbacks(handleSubmit)) as InternalCheckoutComponents
        payWithCard(components, "424242")
        await { errors.isNotEmpty() }
        // A Declined result with the reason invalid_customer_data reaches onError as this message.
        assertEquals("The payment was declined: check your details", errors.single().message)
        // handleSubmit receives the payment request as JSON, carrying the card token, the type
        // card and a non-empty device session id.
        val request = JSONObject(sessionData.single())
        assertEquals("tok_424242", request.getJSONObject("source").getString("token"))
        assertEquals("card", request.getString("type"))
        assertTrue(request.getJSONObject("risk").getString("device_session_id").isNotEmpty())

        status = "Approved"
        payWithCard(components, "424242")
        await { successes.isNotEmpty() }
        assertEquals("pay_merchant", successes.single())

        val failing = checkout(createGatewaySession(), callbacks { ApiCallResult.Failure("backend down") }) as InternalCheckoutComponents
        // errors still holds the first decline, so it is cleared before this payment so that
        // single() sees only the new error.
        errors.clear()
        payWithCard(failing, "424242")
        await { errors.isNotEmpty() }
        assertEquals(CheckoutErrorCode.MERCHANT_SUBMIT_FAILED, errors.single().code)
        // After a failed merchant submission the state goes back to Default, not Declined.
        assertEquals(PaymentState.Default, failing.paymentStateFlow.value)
    }

    @Test
    fun sessionsThatCannotBeFetchedOrAreBlankFailWithACheckoutError() {
        val real = createGatewaySession()
        // A valid secret with an unknown id gives 404 and the error type
        // payment_session_not_found; the right id with a wrong secret gives 401.
        val unknown = failureOf(PaymentSessionResponse("ps_unknown", real.paymentSessionSecret)) as CheckoutError.Request
        assertEquals(CheckoutErrorCode.PAYMENT_SESSION_REQUEST_FAILED, unknown.code)
        assertEquals(404, unknown.details.httpStatus)
        assertEquals("payment_session_not_found", unknown.details.errorType)

        val wrongSecret = failureOf(PaymentSessionResponse(real.id, "pss_wrong")) as CheckoutError.Request
        assertEquals(401, wrongSecret.details.httpStatus)

        // A blank id and secret fail as CONFIGURATION_INVALID rather than as a request error.
        val blank = failureOf(PaymentSessionResponse("", ""))
        assertEquals(CheckoutErrorCode.CONFIGURATION_INVALID, blank.code)

        // Without a session the components are still built, but asking them for a Flow throws a
        // CheckoutError.Integration.
        val standalone = checkout(null)
        val flowError = runCatching { standalone.create(ComponentName.Flow) }.exceptionOrNull() as CheckoutError.Integration
        assertEquals(CheckoutErrorCode.CONFIGURATION_INVALID, flowError.code)
    }

    /**
     * A minimal WebResourceRequest for a main-frame GET redirect, with no user gesture and no
     * headers.
     */
    private fun navigation(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
