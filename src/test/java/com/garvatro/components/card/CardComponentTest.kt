package com.garvatro.components.card

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import cardform.GatewayStandIn
import com.garvatro.base.network.GatewaySetting
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepositoryImpl
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.core.CheckoutComponentsFactory
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.core.common.components.factory.DefaultCardComponentFactory
import com.garvatro.components.createGatewaySession
import com.garvatro.components.insight.di.DaggerLoggerComponent
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.AddressConfiguration
import com.garvatro.components.interfaces.component.CardConfiguration
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.PaymentSessionDetails
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentSessionResponse
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.contact.Address
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.model.paymentsession.PaymentMethod
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.ui.model.CardScheme
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentsessions.PaymentSessionGatewayStandIn

/**
 * The card component as the Flow creates it (DefaultCardComponentFactory, or CheckoutComponents for
 * a session to pay), drawn on its own against the gateway stand-in: one test a job, then its error
 * paths.
 */
@RunWith(RobolectricTestRunner::class)
class CardComponentTest {
    /**
     * Compose test rule; setContent may be called only once per test, so each test draws exactly
     * one card.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Shared payment state handed to cards built by create; it starts at Default and the tests
     * never set it themselves.
     */
    private val paymentState = MutableStateFlow<PaymentState>(PaymentState.Default)
    /**
     * Each entry pairs a result from a directly created card's result callback with its
     * remember-me flag; a copy-on-write list lets callbacks append while awaitUntil reads.
     */
    private val results = CopyOnWriteArrayList<Pair<ComponentResult<CardTokenDetails, out CheckoutError>, Boolean>>()
    /**
     * Payment ids from onSuccess of components made by pay; a non-empty list means the session was
     * paid.
     */
    private val successes = CopyOnWriteArrayList<String>()
    /**
     * BINs from onCardBinChanged in arrival order, so last() is the most recent one.
     */
    private val bins = CopyOnWriteArrayList<String>()
    /**
     * Tokens from onTokenized; the tokenize test expects exactly one.
     */
    private val tokens = CopyOnWriteArrayList<String>()

    @Before
    fun pointAtStandIn() {
        System.setProperty(GatewaySetting.PROPERTY, GatewayStandIn.url)
    }

    /**
     * Covers four steps: a 16-digit number shown in four spaced groups, then scheme and card type
     * taken from the lookup, then a co-badged card preselecting Cartes Bancaires with a switch to
     * Visa, then a number that fails only the check digit.
     */
    @Test
    fun cardNumberIsSpacedWithSchemeFromLookupCoBadgedChoiceAndLuhnError() {
        val state = show()
        type(NUMBER, "4000056655665556")
        awaitUntil { state.cardMetadata.value != null }
        assertEquals("4000 0566 5566 5556", shown(NUMBER))
        assertEquals(CardScheme.VISA, state.cardScheme.value)
        assertEquals("DEBIT", state.cardMetadata.value?.cardType)

        // Typing adds to the existing text, so the field is emptied before each new number.
        clear(NUMBER)
        type(NUMBER, CO_BADGED_VISA)
        // The choice view is checked only after the preferred scheme has become Cartes Bancaires,
        // since it depends on the lookup result.
        awaitUntil { state.preferredCardScheme.value == CardScheme.CARTES_BANCAIRES }
        compose.onNodeWithTag("scheme_choice_view", useUnmergedTree = true).assertIsDisplayed()
        compose.onNodeWithTag("card_scheme_item_selected").assertIsDisplayed()
        // Picking the Visa item changes the preferred scheme in the shared state, which the next
        // poll waits for.
        compose.onNodeWithTag("card_scheme_item_visa").performClick()
        awaitUntil { state.preferredCardScheme.value == CardScheme.VISA }

        clear(NUMBER)
        // Differs from the valid Visa number used elsewhere only in its last digit, so only the
        // check-digit rule can reject it.
        type(NUMBER, "4242424242424241")
        compose.onNodeWithText("The card number is not valid").assertIsDisplayed()
        assertTrue(!state.isCardNumberValid.value)
    }

    /**
     * Expiry is shown as "MM / YY" and a past date shows an error; CVV length follows the scheme
     * (3 for Visa, 4 for American Express); the holder name goes straight into state.
     */
    @Test
    fun expiryIsMonthSlashYearPastDateShowsErrorCvvLengthFollowsSchemeAndHolderName() {
        val state = show()
        type(EXPIRY, "1230")
        // The four digits 1230 are shown as "12 / 30".
        assertEquals("12 / 30", shown(EXPIRY))
        assertTrue(state.isExpiryDateValid.value)
        clear(EXPIRY)
        // After 1220 the test expects the invalid-date message and the field to hold "12 / 2";
        // both are pinned here, so any change to how this input is cut short will fail the test.
        type(EXPIRY, "1220")
        compose.onNodeWithText("The expiry date is not valid").assertIsDisplayed()
        assertEquals("12 / 2", shown(EXPIRY))

        type(NUMBER, "4242424242424242")
        // With a Visa number, the four digits arrive as one input and are refused as a whole, so
        // the field stays empty rather than keeping three of them.
        type(CVV, "1234")
        assertEquals("", shown(CVV))
        type(CVV, "123")
        awaitUntil { state.isCvvValid.value }

        clear(NUMBER)
        clear(CVV)
        // An American Express number; the scheme is polled because the CVV rule depends on it.
        type(NUMBER, "378282246310005")
        awaitUntil { state.cardScheme.value == CardScheme.AMERICAN_EXPRESS }
        type(CVV, "1234")
        // Both validity and the shown text are polled, so the four digits must be kept and
        // accepted.
        awaitUntil { state.isCvvValid.value && shown(CVV) == "1234" }

        // The holder name needs no formatting or lookup, so it is read from state at once.
        type(NAME, "Jane Doe")
        assertEquals("Jane Doe", state.cardHolderName.value)
    }

    @Test
    fun payEnablesWhenEveryFieldIsValidTokenisesAndPaysTheSession() {
        val session = createGatewaySession()
        val components = pay(session)
        // The button is disabled while all fields are empty.
        compose.onNodeWithTag(PAY).assertIsNotEnabled()
        // No address data was configured, so the billing section is not drawn.
        compose.onNodeWithTag("address_checkbox").assertDoesNotExist()
        fill("4242424242424242")
        awaitUntil { enabled(PAY) }
        compose.onNodeWithTag(PAY).performClick()
        awaitUntil { successes.isNotEmpty() }
        compose.onNodeWithText("Payment complete").assertIsDisplayed()
        // The button stays disabled once the payment has completed.
        compose.onNodeWithTag(PAY).assertIsNotEnabled()
        assertEquals(PaymentState.Completed, components.paymentStateFlow.value)
        val payment = PaymentSessionGatewayStandIn.session(session.id).getJSONObject("payment")
        assertEquals("approved", payment.getString("status"))
        assertTrue(GatewayStandIn.tokens.tokens.values.any { it.getString("last4") == "4242" && it.optString("name") == "Jane Doe" })
    }

    /**
     * With PaymentButtonAction.TOKENIZE, a click only tokenises: the merchant receives the BIN and
     * the token through callbacks, onSuccess never fires and the session gets no payment.
     */
    @Test
    fun tokenizeHandsTheMerchantTheBinAndTheTokenWithoutPaying() {
        val session = createGatewaySession()
        pay(session, ComponentOption(paymentButtonAction = PaymentButtonAction.TOKENIZE))
        fill("4242424242424242")
        awaitUntil { enabled(PAY) }
        compose.onNodeWithTag(PAY).performClick()
        awaitUntil { tokens.isNotEmpty() }
        // The reported BIN is the first eight digits, so 4242424242424242 gives 42424242.
        assertEquals("42424242", bins.last())
        // single() also asserts that exactly one token was handed over.
        assertEquals("4242", GatewayStandIn.tokens.tokens.getValue(tokens.single()).getString("last4"))
        assertTrue(successes.isEmpty() && !PaymentSessionGatewayStandIn.session(session.id).has("payment"))
    }

    /**
     * Supplying address data in the card configuration draws the billing section with its checkbox
     * on, and that address ends up on the token.
     */
    @Test
    fun billingAddressSectionShowsWhereTheConfigurationAsksForIt() {
        val shipping = ContactData(
            address = Address(Country.FRANCE, "1 rue de la Paix", null, "Paris", null, "75002"),
            firstName = "Jane",
            lastName = "Doe",
        )
        // The address is passed as AddressConfiguration data inside CardConfiguration, passed
        // through ComponentOption to components.create.
        pay(createGatewaySession(), ComponentOption(cardConfiguration = CardConfiguration(addressConfiguration = AddressConfiguration(data = shipping))))
        fill("4242424242424242")
        // The checkbox starts on, so the configured address counts as the billing address and pay
        // can enable without more input.
        compose.onNodeWithTag("address_checkbox").assertIsOn()
        awaitUntil { enabled(PAY) }

        // Unchecking shows the address button and disables pay, because no other address has been
        // entered here.
        compose.onNodeWithTag("address_checkbox").performClick()
        compose.onNodeWithTag("address_button").assertExists()
        awaitUntil { !enabled(PAY) }

        // Checking the box again restores the configured address and re-enables pay.
        compose.onNodeWithTag("address_checkbox").performClick()
        awaitUntil { enabled(PAY) }
        compose.onNodeWithTag(PAY).performClick()
        awaitUntil { successes.isNotEmpty() }
        assertTrue(GatewayStandIn.tokens.tokens.values.any { it.optJSONObject("billing_address")?.optString("address_line1") == "1 rue de la Paix" })
    }

    @Test
    fun declinedPaymentShowsTheReasonAndTheShopperMayPayAgain() {
        pay(createGatewaySession())
        fill("4000050000000007")
        awaitUntil { enabled(PAY) }
        compose.onNodeWithTag(PAY).performClick()
        // Polls fetchSemanticsNodes on all matching nodes, which returns an empty list instead of
        // throwing while the message is not there yet.
        awaitUntil { compose.onAllNodesWithText("The payment was declined: not enough funds").fetchSemanticsNodes().isNotEmpty() }
        // The button label returns to "Pay" after the decline.
        compose.onNodeWithText("Pay").assertIsDisplayed()
        clear(NUMBER)
        type(NUMBER, "4242424242424242")
        awaitUntil { enabled(PAY) }
        compose.onNodeWithTag(PAY).performClick()
        awaitUntil { successes.isNotEmpty() }
        compose.onNodeWithText("Payment complete").assertIsDisplayed()
    }

    @Test
    fun paymentAwaitingItsChallengeShowsProgress() {
        pay(createGatewaySession())
        fill("4000200000000008")
        awaitUntil { enabled(PAY) }
        compose.onNodeWithTag(PAY).performClick()
        awaitUntil { compose.onAllNodesWithText("Processing payment").fetchSemanticsNodes().isNotEmpty() }
        // useUnmergedTree is needed because the indicator sits inside the button, whose semantics
        // merge its children.
        compose.onNodeWithTag("pay_button_progress", useUnmergedTree = true).assertIsDisplayed()
        compose.onNodeWithTag(PAY).assertIsNotEnabled()
    }

    /**
     * With the gateway setting overwritten, the metadata lookup fails. The card keeps the scheme
     * found from the leading digits, still counts the number as valid, and offers no co-badged
     * choice.
     */
    @Test
    fun failedBinLookupKeepsTheSchemeOfTheLeadingDigits() {
        // Set after pointAtStandIn and before create, so this card's lookup uses this setting.
        System.setProperty(GatewaySetting.PROPERTY, "http://127.0.0.1:1/")
        val card = create()
        compose.setContent { card.Render() }
        val state = card.diComponent.paymentStateManager()
        type(NUMBER, CO_BADGED_VISA)
        // Polls the repository's recorded error because, on failure, cardMetadata stays null and
        // can't signal that the lookup ended.
        awaitUntil { (card.diComponent.cardMetaDataRepository() as CardMetaDataRepositoryImpl).previousCardMetaDataError != null }
        // Lets state updates after the error settle before the assertions.
        compose.waitForIdle()
        assertNull(state.cardMetadata.value)
        assertEquals(CardScheme.VISA, state.cardScheme.value)
        assertTrue(state.isCardNumberValid.value)
        assertEquals(CardScheme.UNKNOWN, state.preferredCardScheme.value)
    }

    /**
     * The token request fails, the error reaches the result callback, a try-again message is
     * shown, and pay becomes enabled again.
     */
    @Test
    fun refusedTokenRequestReportsTheErrorAndLetsTheShopperTryAgain() {
        // The test expects the token request made with this key to fail with HTTP 401.
        show(publicKey = "")
        fill("4242424242424242")
        awaitUntil { enabled(PAY) }
        compose.onNodeWithTag(PAY).performClick()
        // A card made by show reports through the result callback given in create, so the failure
        // lands in results.
        awaitUntil { results.isNotEmpty() }
        val error = (results.single().first as ComponentResult.Failure).error
        assertEquals(CheckoutErrorCode.TOKENIZATION_FAILED, error.code)
        assertEquals(401, (error.details as CheckoutErrorDetails.Request).httpStatus)
        compose.onNodeWithText("The payment was declined: please try again").assertIsDisplayed()
        // Pay becomes enabled again so the shopper can retry.
        awaitUntil { enabled(PAY) }
    }

    /** Creates the card as the Flow does, draws it, and answers its shared state. */
    private fun show(publicKey: String = "pk_sbox_card"): PaymentStateManager {
        val card = create(publicKey)
        compose.setContent { card.Render() }
        return card.diComponent.paymentStateManager()
    }

    /**
     * Builds a card directly with DefaultCardComponentFactory. It uses a fixed session, a sandbox
     * logger for the given key and session, the shared paymentState, and a result callback that
     * records into results.
     */
    private fun create(publicKey: String = "pk_sbox_card"): CardComponent {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The card method lists Cartes Bancaires among its schemes, so the co-badged choice can be
        // offered.
        val session = PaymentSession(
            "ps_card", "ent_1", "pc_1", 1000, "en-GB", "EUR",
            listOf(PaymentMethod("card", listOf("visa", "mastercard", "american_express", "cartes_bancaires"))),
            null, null, null,
        )
        // The logger is built for the same key and session id that the card receives.
        val logger = DaggerLoggerComponent.factory()
            .create(publicKey, "ms_card", PaymentSessionDetails(session.id), context, Environment.SANDBOX).getLogger()
        return DefaultCardComponentFactory.create(
            CardComponentConfig(), context, Environment.SANDBOX, publicKey, null, null, Locale.UK, paymentState,
            { result, rememberMe -> results += result to rememberMe }, RememberMeConfiguration(), session, null, null,
            LogDetailsImpl(logger.mobileSessionId, session.id, PaymentMethodName.Card), logger,
        )
    }

    /** The session's card component, created and drawn as the Flow does. */
    private fun pay(session: PaymentSessionResponse, option: ComponentOption? = null): InternalCheckoutComponents {
        // create() runs inside runBlocking, which waits for it before the card is drawn; the cast
        // gives access to create(PaymentMethodName, option).
        val components = runBlocking {
            CheckoutComponentsFactory(
                CheckoutComponentConfiguration(
                    context = ApplicationProvider.getApplicationContext(),
                    paymentSession = session,
                    publicKey = "pk_sbox_card",
                    environment = Environment.SANDBOX,
                    componentCallback = ComponentCallback(
                        onSuccess = { _, id -> successes += id },
                        onCardBinChanged = { bins += it.bin; CallbackResult.Accepted },
                        onTokenized = { tokens += it.data.token; CallbackResult.Accepted },
                    ),
                ),
            ).create()
        } as InternalCheckoutComponents
        // A null option leaves the component's defaults in place.
        val card = components.create(PaymentMethodName.Card, option)
        compose.setContent { card.Render() }
        return components
    }

    /**
     * runCatching turns the assertion into a Boolean so awaitUntil can poll it; a node that is
     * missing also counts as not enabled.
     */
    private fun enabled(tag: String) = compose.onNodeWithTag(tag).runCatching { assertIsEnabled() }.isSuccess

    private fun fill(number: String) {
        type(NUMBER, number)
        type(EXPIRY, "1230")
        type(CVV, "123")
        type(NAME, "Jane Doe")
    }

    /**
     * waitForIdle lets recomposition and input formatting finish before the next step reads the
     * field.
     */
    private fun type(tag: String, text: String) {
        compose.onNodeWithTag(tag).performTextInput(text)
        compose.waitForIdle()
    }

    /**
     * Replacing the text with nothing empties the field in one step, whatever it held.
     */
    private fun clear(tag: String) {
        compose.onNodeWithTag(tag).performTextReplacement("")
        compose.waitForIdle()
    }

    /**
     * Reads the text as displayed, with the formatting spaces and slashes, from the EditableText
     * semantics rather than from state.
     */
    private fun shown(tag: String): String =
        compose.onNodeWithTag(tag).fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    /**
     * Polls condition for up to TIMEOUT and throws IllegalStateException when time runs out. Each
     * round runs pending main-looper tasks, lets Compose settle, then sleeps 10 ms so background
     * work can progress.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + TIMEOUT
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Under Robolectric the main looper does not run by itself, so queued tasks that post
            // results are run here.
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(10)
        }
    }

    /**
     * Test tags of the card's fields and button, shared by every test.
     */
    private companion object {
        const val NUMBER = "card_number_input"
        const val EXPIRY = "expiry_date_input"
        const val CVV = "cvv_input"
        const val NAME = "card_holder_name_input"
        const val PAY = "pay_button"
        /**
         * Milliseconds, so each awaitUntil gives up after ten seconds.
         */
        const val TIMEOUT = 10_000L

        /** A French Visa card co-badged with Cartes Bancaires. */
        const val CO_BADGED_VISA = "4970101234567000"
    }
}
