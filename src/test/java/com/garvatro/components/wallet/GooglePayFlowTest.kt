/*
 * Drives Google Pay through the Flow component from start to finish under Robolectric. Each test
 * creates a payment session on the gateway started once per class, then renders the Flow on a
 * Compose test activity. It taps through to the wallet payment sheet and feeds the sheet's result
 * back through the GooglePayFlowCoordinator, which forwards results into
 * checkoutComponents.handleActivityResult, so showFlow must run before openSheet and answer.
 * Outcomes are checked in three places: the successes and errors lists filled by the component
 * callback, the gateway's record of the session, and the payment state of the internal components.
 */
package com.garvatro.components.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.garvatro.base.network.GatewaySetting
import com.garvatro.components.core.CheckoutComponentsFactory
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.createGatewaySession
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.api.CheckoutComponents
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentSessionResponse
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.wallet.wrapper.GooglePayFlowCoordinator
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentSheetActivity
import com.obderen.gameflip.CoreTestSupport.await
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentsessions.PaymentSessionGatewayStandIn

/**
 * Google Pay in the Flow, as the Flow screen sets it up (a GooglePayFlowCoordinator on its
 * activity whose results go to CheckoutComponents.handleActivityResult), against the gateway
 * stand-in and the wallet stand-in's payment sheet.
 */
@RunWith(RobolectricTestRunner::class)
class GooglePayFlowTest {
    /**
     * The rule launches a plain ComponentActivity. The coordinator, the components and the sheet
     * request all use rule.activity, so the sheet's result comes back to the same activity that
     * started it.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Payment ids handed to onSuccess, in arrival order; a paid sheet must add exactly one.
     */
    private val successes = mutableListOf<String>()
    /**
     * Errors handed to onError: a cancelled sheet must leave this empty, while a failed sheet adds
     * exactly one.
     */
    private val errors = mutableListOf<CheckoutError>()
    /**
     * Assigned in showFlow. The coordinator's result lambda reads it only when a result arrives,
     * which is after showFlow has set it.
     */
    private lateinit var checkoutComponents: CheckoutComponents

    companion object {
        /**
         * Base address returned when the gateway starts, shared by every test in the class.
         */
        private lateinit var gateway: String

        @JvmStatic
        @BeforeClass
        fun startGateway() {
            // The server starts once per class, and its address is put into the system property
            // GatewaySetting.PROPERTY before any component is created.
            gateway = PaymentSessionGatewayStandIn.start()
            System.setProperty(GatewaySetting.PROPERTY, gateway)
        }
    }

    /**
     * Each call creates a new session for 1299 in USD. methods is spliced in as a raw JSON array,
     * so passing ["card"] gives a session without Google Pay.
     */
    private fun createSession(methods: String = """["card","googlepay"]"""): PaymentSessionResponse =
        createGatewaySession(JSONObject("""{"amount":1299,"currency":"USD","locale":"en-US","enabled_payment_methods":$methods}"""))

    /** The Flow of the session on the test activity, rendered, with Google Pay chosen when offered. */
    private fun showFlow(session: PaymentSessionResponse) {
        // The lambda receives the sheet's result code and data and passes them to the components,
        // which is how the Flow learns the sheet's outcome.
        val coordinator = GooglePayFlowCoordinator(rule.activity) { resultCode, data ->
            checkoutComponents.handleActivityResult(resultCode, data)
        }
        // The factory's create is a suspend call, so runBlocking holds the test thread until the
        // components exist.
        checkoutComponents = runBlocking {
            CheckoutComponentsFactory(
                CheckoutComponentConfiguration(
                    context = rule.activity,
                    paymentSession = session,
                    publicKey = "pk_sbox_wallet_test",
                    environment = Environment.SANDBOX,
                    componentCallback = ComponentCallback(
                        onSuccess = { _, id -> successes += id },
                        onError = { _, error -> errors += error },
                    ),
                    flowCoordinators = mapOf(PaymentMethodName.GooglePay to coordinator),
                ),
            ).create()
        }
        val flow = checkoutComponents.create(ComponentName.Flow)
        rule.setContent { flow.Render() }
        // The card row appearing shows that the Flow has loaded the session and drawn its method
        // list; the wait fails after 5 seconds.
        rule.waitUntil(5_000) { rule.onAllNodes(androidx.compose.ui.test.hasTestTag("flow_method_card")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Taps Google Pay and opens the wallet sheet the SDK asked for. */
    private fun openSheet(): Pair<Intent, Activity> {
        // Choosing the Google Pay row reveals its pay button, which is then tapped; scrolling
        // first keeps each node on screen for the click.
        rule.onNodeWithTag("flow_method_googlepay").performScrollTo().performClick()
        rule.onNodeWithTag("google_pay_button").performScrollTo().performClick()
        rule.waitForIdle()
        // Robolectric records the startActivityForResult call instead of launching anything, and
        // the recorded intent must target PaymentSheetActivity.
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(PaymentSheetActivity::class.java.name, started.intent.component?.className)
        // The sheet is built from the recorded intent, so it sees the request the SDK made. The
        // intent is also returned because receiveResult needs it to match the answer to that
        // request.
        return started.intent to Robolectric.buildActivity(PaymentSheetActivity::class.java, started.intent).setup().get()
    }

    /** Presses a sheet button and hands the sheet's answer back to the Flow's activity. */
    private fun answer(request: Intent, sheet: Activity, button: String) {
        // The button is found by its view tag, and pressing it must finish the sheet. The sheet's
        // result code and intent are then delivered to the test activity as the reply to the
        // original request.
        sheet.window.decorView.findViewWithTag<View>(button).performClick()
        assertTrue(sheet.isFinishing)
        shadowOf(rule.activity).receiveResult(request, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
    }

    @Test
    fun googlePayTokenFromTheSheetPaysTheSession() {
        val session = createSession()
        showFlow(session)
        val (request, sheet) = openSheet()
        answer(request, sheet, PaymentSheetActivity.PAY)

        // The success arrives asynchronously, so the main looper runs until onSuccess has fired.
        await { successes.isNotEmpty() }
        // The gateway's record of the session must now hold an approved Google Pay payment whose
        // id is the one passed to onSuccess.
        val payment = PaymentSessionGatewayStandIn.session(session.id).getJSONObject("payment")
        assertEquals("googlepay", payment.getString("type"))
        assertEquals("approved", payment.getString("status"))
        assertEquals(payment.getString("id"), successes.single())
        // paymentStateFlow is only on the internal interface; a finished payment leaves it at
        // Completed.
        assertEquals(PaymentState.Completed, (checkoutComponents as InternalCheckoutComponents).paymentStateFlow.value)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun closedSheetLeavesTheSessionUnpaidAndAFailedSheetIsReported() {
        val session = createSession()
        showFlow(session)
        val (request, sheet) = openSheet()
        answer(request, sheet, PaymentSheetActivity.CANCEL)
        // The cancel result is handled on the main looper, which is drained before checking that
        // nothing was paid or reported and the state is back at Default.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PaymentSessionGatewayStandIn.session(session.id).has("payment"))
        assertEquals(PaymentState.Default, (checkoutComponents as InternalCheckoutComponents).paymentStateFlow.value)
        assertTrue(successes.isEmpty() && errors.isEmpty())

        // Tapped again; this time the wallet service fails.
        val (again, _) = openSheet()
        // This failure is delivered directly with the coordinator's RESULT_ERROR code and a Status
        // extra, without pressing any sheet button.
        val failure = Intent().putExtra(PaymentSheetActivity.EXTRA_STATUS, Status(CommonStatusCodes.INTERNAL_ERROR, "wallet unavailable"))
        shadowOf(rule.activity).receiveResult(again, GooglePayFlowCoordinator.RESULT_ERROR, failure)
        shadowOf(Looper.getMainLooper()).idle()
        // A failed sheet becomes one PaymentMethod error with code TOKENIZATION_FAILED, the Status
        // message as its text and Google Pay as the component, and still no payment is recorded.
        val error = errors.single() as CheckoutError.PaymentMethod
        assertEquals(CheckoutErrorCode.TOKENIZATION_FAILED, error.code)
        assertEquals("wallet unavailable", error.message)
        assertEquals(PaymentMethodName.GooglePay, error.details.componentName)
        assertFalse(PaymentSessionGatewayStandIn.session(session.id).has("payment"))
    }

    @Test
    fun googlePayIsNotListedWhenTheSessionDoesNotOfferIt() {
        // With only card offered, the Flow still loads, because showFlow waits for the card row,
        // but no Google Pay row is drawn.
        showFlow(createSession("""["card"]"""))
        rule.onNodeWithTag("flow_method_googlepay").assertDoesNotExist()
    }
}
