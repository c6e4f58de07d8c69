/*
 * Tests the rules beneath remember-me by reaching past the UI into the DiComponent that a real
 * Flow builds, and into repositories built by hand against the running gateway. di() creates
 * components for a fresh session and waits for the account check, so every repository it returns
 * is wired as in production. Tests then drive form state, one-time-code challenges, JWT decoding
 * and the wallet view model directly, asserting on their state flows and Result values.
 * binCallback routes the merchant's BIN check into the test, defaulting to accepting every card.
 */
package com.garvatro.components.rememberme

import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.garvatro.components.core.CheckoutComponentsFactory
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.core.ui.FlowComponent
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.kmp.rememberme.data.RememberMeApi
import com.garvatro.components.kmp.rememberme.data.repositories.AuthInfoRepository
import com.garvatro.components.kmp.rememberme.data.repositories.ChallengeRepository
import com.garvatro.components.kmp.rememberme.shared.model.HintType
import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import com.garvatro.components.kmp.rememberme.utils.ErrorCode
import com.garvatro.components.kmp.rememberme.utils.RememberMeError
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.utils.JWTDecoder
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel
import com.garvatro.components.rememberme.wallet.WalletScreenViewModelFactory
import com.garvatro.components.ui.model.CardScheme
import com.obderen.gameflip.CoreTestSupport.await
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import rememberme.RememberMeStandIn

/**
 * The rules the remember-me jobs rest on: the save-card form's checks and customer token, the
 * one-time code's wrong, used-up and expired cases, reading consumer tokens, and how the wallet
 * turns saved cards into rows and security-code lengths.
 */
@RunWith(RobolectricTestRunner::class)
class RememberMeRulesTest {
    /**
     * Reusing RememberMeJobsTest's setup sets the gateway property even when this class runs on
     * its own.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startGateway() = RememberMeJobsTest.startGateway()
    }

    /**
     * Swapped in mid-test to make the merchant's BIN callback reject cards; while null every BIN
     * is accepted.
     */
    private var binCallback: ((CardMetadata) -> CallbackResult)? = null

    /**
     * Returns the remember-me part's DI graph only after its account check has settled, so later
     * calls see a stable repository state.
     */
    private fun di(email: String = "rules@shop.example"): DiComponent {
        val components = runBlocking {
            CheckoutComponentsFactory(
                CheckoutComponentConfiguration(
                    context = ApplicationProvider.getApplicationContext(),
                    paymentSession = RememberMeJobsTest.createSession(),
                    publicKey = RememberMeJobsTest.PUBLIC_KEY,
                    environment = Environment.SANDBOX,
                    componentCallback = ComponentCallback(onCardBinChanged = { binCallback?.invoke(it) ?: CallbackResult.Accepted }),
                    rememberMeConfiguration = com.garvatro.components.interfaces.component.RememberMeConfiguration(
                        com.garvatro.components.interfaces.component.RememberMeConfiguration.Data(email),
                    ),
                ),
            ).create()
        } as InternalCheckoutComponents
        val rememberMe = (components.create(ComponentName.Flow) as FlowComponent).config.rememberMe!!
        await { rememberMe.accountChecked.value }
        return rememberMe.di
    }

    /**
     * Decodes the middle segment of a JWT, the claims, as URL-safe base64 without padding.
     */
    private fun payload(token: String) =
        JSONObject(String(Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING)))

    @Test
    fun saveCardFormChecksEmailAndPhoneBeforeGivingTheCustomerToken() {
        val form = di().saveCardViewStateRepository()
        form.onCheckedChange(true)
        // With the email cleared and no phone entered, both fields report Required and no token is
        // produced.
        form.onEmailChange("")
        assertNull(form.customerTokenOrShowError())
        assertEquals("Required", form.state.value.emailError)
        assertEquals("Required", form.state.value.phoneError)

        form.onEmailChange("shopper@nowhere")
        // A domain with no dot and a too-short number fail format checks, with messages different
        // from Required.
        form.onPhoneNumberChange("12 3")
        assertNull(form.customerTokenOrShowError())
        assertEquals("Enter a valid email address", form.state.value.emailError)
        assertEquals("Enter a valid phone number", form.state.value.phoneError)

        // A number without its country is refused too; typing clears the error until checked again.
        form.onEmailChange(" shopper@shop.example ")
        form.onPhoneNumberChange("7700-900-123")
        // Editing the phone clears its error at once; the check only runs again when a token is
        // requested.
        assertNull(form.state.value.phoneError)
        assertNull(form.customerTokenOrShowError())
        assertEquals("Enter a valid phone number", form.state.value.phoneError)
        assertNull(form.state.value.emailError)

        form.onCountryChange(Country.UNITED_KINGDOM)
        val token = form.customerTokenOrShowError()!!
        // The trailing dot means an empty signature segment, consistent with the none algorithm in
        // the header.
        assertTrue(token.endsWith("."))
        assertEquals("none", JSONObject(String(Base64.decode(token.split('.')[0], Base64.URL_SAFE or Base64.NO_PADDING))).getString("alg"))
        val claims = payload(token)
        assertEquals("shopper@shop.example", claims.getString("email"))
        // Dashes are stripped, and the country code goes into its own claim taken from the chosen
        // country.
        assertEquals("7700900123", claims.getString("phone_number"))
        assertEquals("+44", claims.getString("phone_country_code"))
    }

    @Test
    fun oneTimeCodeRefusesWrongUsedUpAndExpiredCodes() = runBlocking {
        RememberMeStandIn.addConsumer("otp.shopper@shop.example", "+447700900111", RememberMeJobsTest.visa())
        // Builds the API directly against the gateway, so challenges can be driven without any UI.
        val api = RememberMeApi(
            RememberMeConfig(null, RememberMeJobsTest.gateway, RememberMeJobsTest.PUBLIC_KEY, isSandbox = true),
            OkHttpClient(),
        )
        val authInfo = AuthInfoRepository(api)
        assertFalse(authInfo.lookup("nobody@shop.example"))
        assertTrue(authInfo.lookup("otp.shopper@shop.example"))
        // Hints come in the order phone, WhatsApp, email, and the phone hint is masked down to its
        // last four digits.
        assertEquals(listOf(HintType.PHONE, HintType.WHATSAPP, HintType.EMAIL), authInfo.hints.value.map { it.type })
        assertEquals("•••• 0111", authInfo.hints.value.first().value)

        val challenges = ChallengeRepository(api)
        val sms = authInfo.hints.value.first()
        val challenge = challenges.createChallenge(sms).getOrThrow()
        assertEquals(HintType.PHONE, challenges.hintType.value)
        val code = RememberMeStandIn.codeFor(challenge.id)!!
        // Falls back through alternatives so the wrong code always differs from the real one; a
        // code that reads the same reversed, such as 123321, uses 000000, and 000000 itself uses
        // 111111.
        val wrong = code.reversed().takeIf { it != code } ?: "000000".takeIf { it != code } ?: "111111"
        // Each wrong code lowers remainingAttempts by one, from 3 down to 0.
        for (left in listOf(2, 1, 0)) {
            assertEquals(ErrorCode.CODE_INVALID, (challenges.verify(wrong).exceptionOrNull() as RememberMeError).code)
            assertEquals(left, challenges.challenge.value!!.remainingAttempts)
        }
        // Once the attempts are used up, even the right code is refused.
        assertEquals(ErrorCode.CODE_EXPIRED, (challenges.verify(code).exceptionOrNull() as RememberMeError).code)

        // A zero lifetime makes the resent code expire immediately. The service's setting is
        // shared state, so finally restores 300 for every later test.
        RememberMeStandIn.codeLifetimeSeconds = 0
        try {
            val expired = challenges.resend().getOrThrow()
            assertEquals(
                ErrorCode.CODE_EXPIRED,
                (challenges.verify(RememberMeStandIn.codeFor(expired.id)!!).exceptionOrNull() as RememberMeError).code,
            )
        } finally {
            RememberMeStandIn.codeLifetimeSeconds = 300
        }
        val fresh = challenges.resend().getOrThrow()
        val token = challenges.verify(RememberMeStandIn.codeFor(fresh.id)!!).getOrThrow()
        // A verified code returns a consumer token whose decoded subject is that consumer's id.
        assertEquals(RememberMeStandIn.consumer("otp.shopper@shop.example")!!.id, JWTDecoder().decode(token).getOrThrow())
    }

    @Test
    fun consumerTokensThatCannotBeReadOrAreRefusedGiveNoWallet() = runBlocking {
        val decoder = JWTDecoder()
        assertTrue(decoder.decode("not-a-token").isFailure)
        // A token with only an email claim and an empty signature segment must fail to decode.
        val unsigned = "eyJhbGciOiJub25lIn0." + Base64.encodeToString("""{"email":"a@b.example"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + "."
        assertTrue(decoder.decode(unsigned).isFailure)

        val di = di()
        val useCase = di.mapJWTTokenToWalletUseCase()
        di.jwtTokenRepository().update("not-a-token")
        // A stored token that cannot be decoded makes the use case emit its own
        // consumerDecodeError, not a network error.
        assertEquals(useCase.consumerDecodeError, useCase.execute().first().exceptionOrNull())

        // A token that names a consumer but is not the service's own is refused by the service.
        val consumer = RememberMeStandIn.addConsumer("forged@shop.example", null)
        // The decoder can read this token's subject, so the request reaches the service, which
        // rejects it with 401.
        val forged = "eyJhbGciOiJIUzI1NiJ9." + Base64.encodeToString(
            """{"sub":"${consumer.id}","exp":9999999999}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
        ) + ".c2lnbmF0dXJl"
        di.jwtTokenRepository().update(forged)
        assertEquals(401, (useCase.execute().first().exceptionOrNull() as HttpException).code())
    }

    @Test
    fun walletRowsFollowExpiryAcceptedSchemesAndTheMerchantsBinCheck() {
        val di = di()
        val metadata: suspend (String) -> Result<CardMetadata> = { bin ->
            if (bin == "555555") Result.success(CardMetadata(bin, scheme = "Mastercard")) else Result.failure(IllegalStateException())
        }
        // Card metadata resolves only the BIN 555555 as Mastercard; every other BIN lookup fails.
        val viewModel = WalletScreenViewModelFactory(di, {}, { _, _, _ -> }, metadata, { false })
            .create(WalletScreenViewModel::class.java)
        // Every card shares last4 and expiry month; only the year decides whether it is expired.
        fun card(id: String, scheme: String, bin: String, year: Int, isDefault: Boolean = false) =
            GetWalletResponse.PaymentMethodResponse(id, scheme = scheme, last4 = "0001", bin = bin, expiryMonth = 1, expiryYear = year, isDefault = isDefault)
        di.walletRepository().update(
            GetWalletResponse(
                "cons_wallet",
                paymentMethods = listOf(
                    card("pm_expired", "Visa", "411111", 2020, isDefault = true),
                    card("pm_amex", "American Express", "371449", 2035),
                    card("pm_visa", "Visa", "424242", 2035),
                    card("pm_mc", "Mastercard", "555555", 2035),
                ),
            ),
        )
        await { viewModel.state.value != null }
        val state = viewModel.state.value!!
        // The first card is disabled because it expired, the second because its scheme isn't
        // accepted, and the last two are usable.
        assertEquals(listOf(false, false, true, true), state.walletListItems.map { it.isEnabled })
        assertTrue(state.walletListItems.first().isExpired)
        assertEquals(CardScheme.AMERICAN_EXPRESS, state.walletListItems[1].scheme)
        // The expired default can't be chosen, so the first usable card is.
        assertEquals("pm_visa", state.selectedMethodId)
        viewModel.onItemSelected("pm_amex")
        // Selecting a disabled card is ignored and the current selection stays.
        assertEquals("pm_visa", viewModel.state.value!!.selectedMethodId)

        // A Visa code has 3 digits: 4 are refused, and only a complete code is kept for the payment.
        viewModel.onCvvInputTextChanged("12")
        assertNull(di.cvvRepository().state)
        viewModel.onCvvInputTextChanged("1234")
        assertNull(di.cvvRepository().state)
        viewModel.onCvvInputTextChanged("1a23")
        assertEquals("123", di.cvvRepository().state)

        // The merchant's BIN check can reject the chosen card; the wallet then falls back to a new card.
        binCallback = { CallbackResult.Rejected("We don't take this card") }
        // Choosing this card runs the merchant's BIN check through onCardBinChanged; the rejection
        // arrives asynchronously, hence the await.
        viewModel.onItemSelected("pm_mc")
        await { viewModel.state.value!!.errorMessage != null }
        val rejected = viewModel.state.value!!
        assertFalse(rejected.walletListItems.single { it.id == "pm_mc" }.isEnabled)
        // The rejected card is disabled and selection moves to the add-card entry, with the
        // merchant's message shown.
        assertEquals("ADD_CARD_ITEM_ID", rejected.selectedMethodId)
        assertEquals("We don't take this card", rejected.errorMessage)

        // Pay on a new card without a consumer token sends nothing and leaves the button usable.
        viewModel.onPayClick()
        // Running the main looper's queued work ensures the click has been fully handled before
        // checking that no payment started.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.isPaymentInProgressOrComplete())
    }
}
