/*
 * Drives the remember-me features through a real Flow component and Compose UI tests, against the
 * gateway started once per class and RememberMeStandIn. flow() builds components with a
 * RememberMeConfiguration and waits until the Flow's remember-me part has finished its account
 * check; only then do the tests render and interact. Results are read from the recording callbacks
 * and from the records that PaymentSessionGatewayStandIn and RememberMeStandIn keep. The
 * companion's key, session builder and card JSON are shared with RememberMeRulesTest.
 */
package com.garvatro.components.rememberme

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.garvatro.base.network.GatewaySetting
import com.garvatro.components.core.CheckoutComponentsFactory
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.core.ui.FlowComponent
import com.garvatro.components.createGatewaySession
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentSessionResponse
import com.garvatro.components.kmp.rememberme.utils.TestTags
import com.obderen.gameflip.CoreTestSupport.await
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentsessions.PaymentSessionGatewayStandIn
import rememberme.RememberMeStandIn

/**
 * The remember-me jobs through the SDK's entry points as the Flow creates them, against the
 * gateway and consumer-service stand-ins: saving a card for next time, a returning shopper signing
 * in with a one-time code and paying with a saved card, and the info dialog and secured footer.
 */
@RunWith(RobolectricTestRunner::class)
class RememberMeJobsTest {
    @get:Rule
    val compose = createComposeRule()

    private val successes = mutableListOf<String>()
    private val errors = mutableListOf<CheckoutError>()

    companion object {
        // The same key is expected back on merchant tokens, so payments and assertions must use
        // one constant.
        const val PUBLIC_KEY = "pk_sbox_remember_me_test"
        lateinit var gateway: String

        @JvmStatic
        @BeforeClass
        fun startGateway() {
            gateway = PaymentSessionGatewayStandIn.start()
            System.setProperty(GatewaySetting.PROPERTY, gateway)
        }

        // Sessions here enable remember_me alongside card, which is what makes the Flow create its
        // remember-me part.
        fun createSession(): PaymentSessionResponse =
            createGatewaySession(JSONObject().put("amount", 2599).put("enabled_payment_methods", JSONArray(listOf("card", "remember_me"))))

        // Card JSON used when seeding a saved consumer; its last4 is what the wallet later shows.
        fun visa(): JSONObject = JSONObject().put("scheme", "Visa").put("last4", "4242").put("bin", "424242")
            .put("expiry_month", 12).put("expiry_year", 2031).put("card_type", "credit")
    }

    /** The session's components and the Flow they create, with the remember-me part the Flow holds. */
    private fun flow(session: PaymentSessionResponse, email: String, phone: String? = null): Pair<InternalCheckoutComponents, FlowComponent> {
        val components = runBlocking {
            CheckoutComponentsFactory(
                CheckoutComponentConfiguration(
                    context = ApplicationProvider.getApplicationContext(),
                    paymentSession = session,
                    publicKey = PUBLIC_KEY,
                    environment = Environment.SANDBOX,
                    componentCallback = ComponentCallback(onSuccess = { _, id -> successes += id }, onError = { _, e -> errors += e }),
                    rememberMeConfiguration = RememberMeConfiguration(
                        RememberMeConfiguration.Data(email, phone?.let { RememberMeConfiguration.Phone(it, "+44") }),
                    ),
                ),
            ).create()
        } as InternalCheckoutComponents
        val flow = components.create(ComponentName.Flow) as FlowComponent
        // The account check decides between the save-card form for new shoppers and sign-in for
        // known ones, so interacting before it completes would race the UI.
        await { flow.config.rememberMe!!.accountChecked.value }
        return components to flow
    }

    /**
     * Polls all nodes rather than using onNodeWithText, which would throw while the text is still
     * absent; substring matching lets longer labels match.
     */
    private fun waitForText(text: String) = await {
        compose.onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun waitForTag(tag: String) = await {
        compose.onAllNodes(androidx.compose.ui.test.hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun newShopperTicksSaveCardAndTheCardIsSavedAfterThePayment() {
        val session = createSession()
        val (_, flow) = flow(session, "new.shopper@shop.example", "7700900123")
        val rememberMe = flow.config.rememberMe!!
        compose.setContent { flow.Render() }
        waitForTag("rm_save_card_checkbox")
        // Scrolling first makes sure the checkbox is on screen before the click is sent.
        compose.onNodeWithTag("rm_save_card_checkbox").performScrollTo().performClick()
        // The configured details come prefilled, read-only until edited.
        compose.onNodeWithText("new.shopper@shop.example").assertExists()
        // The phone shows as the country code, a space and the number, while the saved consumer
        // below stores them joined without a space.
        compose.onNodeWithText("+44 7700900123").assertExists()
        assertTrue(rememberMe.isSaveCardChecked())

        // The card form tokenises the card and pays it with the box ticked.
        payInTheCardForm("5555555555554444")
        // Ticking the box changes the payment type the gateway records from card to remember_me.
        assertEquals("remember_me", PaymentSessionGatewayStandIn.session(session.id).getJSONObject("payment").getString("type"))
        val saved = RememberMeStandIn.consumer("new.shopper@shop.example")!!
        assertEquals("+447700900123", saved.phone)
        // Only the card just paid, which ends in 4444, is saved to the new consumer.
        assertEquals(listOf("4444"), saved.cards.map { it.getString("last4") })
    }

    private fun payInTheCardForm(number: String) {
        compose.onNodeWithTag("card_number_input").performTextInput(number)
        // Expiry is typed as the four digits month then year, with no separator.
        compose.onNodeWithTag("expiry_date_input").performTextInput("1032")
        compose.onNodeWithTag("cvv_input").performTextInput("321")
        compose.onNodeWithTag("card_holder_name_input").performTextInput("New Shopper")
        compose.onNodeWithTag("pay_button").performScrollTo().performClick()
        // Waiting for either list lets the next line report an unexpected error instead of timing
        // out.
        await { successes.isNotEmpty() || errors.isNotEmpty() }
        assertEquals(listOf<CheckoutError>(), errors)
    }

    @Test
    fun cardPaidWithTheBoxUncheckedIsNotSaved() {
        val session = createSession()
        val (_, flow) = flow(session, "plain.shopper@shop.example", "7700900124")
        compose.setContent { flow.Render() }
        waitForTag("rm_save_card_checkbox")
        payInTheCardForm("4242424242424242")
        // With the box left unticked the payment goes through as a plain card and no consumer is
        // created.
        assertEquals("card", PaymentSessionGatewayStandIn.session(session.id).getJSONObject("payment").getString("type"))
        assertNull(RememberMeStandIn.consumer("plain.shopper@shop.example"))
    }

    @Test
    fun returningShopperSignsInWithACodeAndPaysWithASavedCardAfterItsCvv() {
        val consumer = RememberMeStandIn.addConsumer("saved.shopper@shop.example", "+447700900456", visa())
        val session = createSession()
        val (_, flow) = flow(session, "saved.shopper@shop.example")
        compose.setContent { flow.Render() }
        // A consumer already exists for this email, so the Flow offers sign-in instead of the
        // save-card form.
        waitForText("Use your saved details")
        compose.onNodeWithTag(TestTags.AUTH_SMS_BUTTON).performClick()
        // OTP fields are tagged by digit index; the first one appearing means the code was sent.
        waitForTag(TestTags.OTP_INPUT + 0)
        // The code is read back from the service by the challenge it just created.
        val code = RememberMeStandIn.codeFor(RememberMeStandIn.lastChallengeId!!)!!

        // A wrong code shows its error and costs an attempt.
        val wrong = code.map { '0' + ((it - '0' + 1) % 10) }.joinToString("")
        wrong.forEachIndexed { i, digit -> compose.onNodeWithTag(TestTags.OTP_INPUT + i).performTextInput(digit.toString()) }
        compose.onNodeWithTag("rm_otp_submit_button").performClick()
        // Three attempts are allowed, so one wrong code leaves 2.
        waitForText("That code is not right. Attempts left: 2")

        code.forEachIndexed { i, digit -> compose.onNodeWithTag(TestTags.OTP_INPUT + i).performTextInput(digit.toString()) }
        compose.onNodeWithTag("rm_otp_submit_button").performClick()
        val cardId = consumer.cards.single().getString("id")
        // After the right code the wallet lists the saved card under a tag built from its id.
        waitForTag("rm_wallet_item_$cardId")
        compose.onNodeWithText("•••• 4242").assertIsDisplayed()

        // The saved card asks for its security code before paying.
        compose.onNodeWithTag("rm_wallet_pay_button").performClick()
        compose.onNodeWithText("Required").assertIsDisplayed()
        compose.onNodeWithTag("rm_wallet_cvv").performTextInput("737")
        compose.onNodeWithTag("rm_wallet_pay_button").performClick()
        await { successes.isNotEmpty() || errors.isNotEmpty() }
        assertEquals(listOf<CheckoutError>(), errors)
        val payment = PaymentSessionGatewayStandIn.session(session.id).getJSONObject("payment")
        assertEquals("approved", payment.getString("status"))
        assertEquals("remember_me", payment.getString("type"))
        // The service issued exactly one merchant token for the saved card, bound to this test's
        // public key.
        val merchantToken = RememberMeStandIn.merchantTokens.values.single { it.getString("payment_method_id") == cardId }
        assertEquals(PUBLIC_KEY, merchantToken.getString("key"))
        // The security code was tokenised separately from the card.
        assertNotNull(RememberMeStandIn.cvvTokens.entries.firstOrNull { it.value == "737" })
    }

    @Test
    fun infoDialogOpensFromTheSecuredFooter() {
        val (_, flow) = flow(createSession(), "info.shopper@shop.example", "7700900789")
        // Only the save-card view is rendered, so the footer and dialog are tested without the
        // rest of the Flow.
        compose.setContent { flow.config.rememberMe!!.SaveCardView() }
        // Ticking the box is what reveals the secured footer.
        compose.onNodeWithTag("rm_save_card_checkbox").performClick()
        waitForText("Secure checkout")
        compose.onNodeWithTag(TestTags.GET_TO_KNOW_US_SHEET).performClick()
        waitForText("Pay in fewer steps")
        compose.onNodeWithText("Sign in in seconds").assertExists()
        compose.onNodeWithText("Got it").performClick()
        // Closing the dialog with Got it must remove its title from the tree.
        await {
            compose.onAllNodes(androidx.compose.ui.test.hasText("Pay in fewer steps")).fetchSemanticsNodes().isEmpty()
        }
    }
}
