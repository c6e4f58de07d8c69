/*
 * Tests the payment rules under the card UI. It checks how the merchant's submission result maps
 * to approved, declined or action-required responses, and how the pay request is built and
 * serialised. It also checks how 3-D Secure redirect URLs announce their outcome, how design
 * tokens become Compose styles, and how the accepted card schemes are worked out. Each test builds
 * its input in place and checks the outputs directly.
 */
package com.garvatro.components.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.garvatro.components.core.mapper.PaymentSessionSubmissionResultToResponseMapper
import com.garvatro.components.core.network.PayRequestBuilder
import com.garvatro.components.core.network.adapter.paymentSessionMoshi
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.response.DeclineReason
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.threedsecure.ThreeDSDelegate
import com.garvatro.components.core.threedsecure.model.ThreeDSResult
import com.garvatro.components.core.ui.mapper.DesignTokensToComposeStyleMapper
import com.garvatro.components.interfaces.component.CardConfiguration
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.paymentsession.PaymentAction
import com.garvatro.components.interfaces.model.paymentsession.PaymentMethod
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.model.paymentsession.PaymentSessionSubmissionResult
import com.garvatro.components.interfaces.uicustomisation.BorderRadius
import com.garvatro.components.interfaces.uicustomisation.designtoken.ColorTokens
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.utils.extensions.getSupportedCardSchemes
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the Flow's payments rest on: reading the merchant's submission result, the request it
 * sends, 3-D Secure redirects, design tokens and the accepted card schemes.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {
    /**
     * One mapper serves every submission-result test.
     */
    private val mapper = PaymentSessionSubmissionResultToResponseMapper()

    /**
     * Status matching accepts several spellings, so "Approved", "declined" and "Action Required"
     * are all recognised.
     */
    @Test
    fun merchantResultsReadAsApprovedDeclinedOrActionRequired() {
        val approved = mapper.map(PaymentSessionSubmissionResult("pay_1", "card", "Approved", null, ""))
        assertEquals(PayPaymentSessionResponse.Approved::class, approved::class)

        // The reason text "Not Enough Funds" is matched to NOT_ENOUGH_FUNDS.
        val declined = mapper.map(PaymentSessionSubmissionResult("pay_2", "card", "declined", null, "Not Enough Funds"))
        assertEquals(DeclineReason.NOT_ENOUGH_FUNDS, (declined as PayPaymentSessionResponse.Declined).declineReason)
        // With no reason text, the decline falls back to TRY_AGAIN.
        val unknownReason = mapper.map(PaymentSessionSubmissionResult("pay_3", "card", "declined", null, ""))
        assertEquals(DeclineReason.TRY_AGAIN, (unknownReason as PayPaymentSessionResponse.Declined).declineReason)

        // An action-required result keeps its action unchanged, and the type "googlepay" maps to
        // PaymentMethodName.GooglePay.
        val action = PaymentAction("redirect", "https://acs.example/3ds")
        val required = mapper.map(PaymentSessionSubmissionResult("pay_4", "googlepay", "Action Required", action))
        required as PayPaymentSessionResponse.ActionRequired
        assertEquals(action, required.action)
        assertEquals(PaymentMethodName.GooglePay, required.type)
    }

    /**
     * Results the mapper cannot read must throw IllegalArgumentException: an unknown status,
     * action_required with no action, or an action with no usable url.
     */
    @Test
    fun unknownStatusesAndActionsWithoutAUrlAreRejected() {
        for (result in listOf(
            PaymentSessionSubmissionResult("pay_1", "card", "pending"),
            PaymentSessionSubmissionResult("pay_2", "card", "action_required", null),
            PaymentSessionSubmissionResult("pay_3", "card", "action_required", PaymentAction("redirect", "")),
        )) {
            // runCatching captures the thrown exception so that its type can be asserted.
            assertTrue(runCatching { mapper.map(result) }.exceptionOrNull() is IllegalArgumentException)
        }
    }

    /**
     * Requests are serialised with the paymentSessionMoshi adapter and read back as JSON, so field
     * names are checked as they are sent. risk and processing appear only when a device session id
     * or a preferred scheme is given.
     */
    @Test
    fun payRequestCarriesPreferredSchemeAndRiskOnlyWhenKnown() {
        // Uses the same Moshi setup as paymentSessionMoshi, so any custom adapters it registers
        // apply here too.
        val adapter = paymentSessionMoshi().adapter(PayPaymentSessionRequest::class.java)
        val builder = PayRequestBuilder()
        val plain = JSONObject(adapter.toJson(builder.build(PayRequestPayload.Card(CardTokenDetails("tok_1", "424242"), null))))
        assertEquals("card", plain.getString("type"))
        assertEquals("tok_1", plain.getJSONObject("source").getString("token"))
        assertEquals("424242", plain.getJSONObject("card_metadata").getString("bin"))
        assertEquals("android", plain.getJSONObject("session_metadata").getJSONObject("internal_platform").getString("name"))
        // With no device session id and no preferred scheme, both objects are left out entirely
        // rather than written as null.
        assertFalse(plain.has("risk"))
        assertFalse(plain.has("processing"))

        // Adding a preferred scheme and a device session id fills processing.preferred_scheme and
        // risk.device_session_id.
        val full = JSONObject(adapter.toJson(builder.build(
            PayRequestPayload.Card(CardTokenDetails("tok_2", "513000", preferredScheme = "cartes_bancaires"), "dsid_1"),
        )))
        assertEquals("dsid_1", full.getJSONObject("risk").getString("device_session_id"))
        assertEquals("cartes_bancaires", full.getJSONObject("processing").getString("preferred_scheme"))
    }

    /**
     * resultFor reads the cko-redirect-reason query parameter wherever it sits in the query.
     */
    @Test
    fun threeDSRedirectsAnnounceTheirResult() {
        // success maps to Success, and failure maps to Failure even after another parameter.
        assertEquals(ThreeDSResult.Success, ThreeDSDelegate.resultFor("https://shop.example/done?cko-redirect-reason=success"))
        assertEquals(ThreeDSResult.Failure, ThreeDSDelegate.resultFor("https://shop.example/done?a=1&cko-redirect-reason=failure"))
        // A URL without the parameter gives null.
        assertNull(ThreeDSDelegate.resultFor("https://acs.example/challenge?step=2"))
    }

    /**
     * Background, action and border colours map straight to componentColors. colorPrimary becomes
     * the subheading text colour, and the Subheading font entry supplies its size and weight.
     */
    @Test
    fun designTokensStyleTheFlow() {
        val tokens = DesignTokens(
            ColorTokens(colorBorder = 0xFF6E7681, colorAction = 0xFF186AFF, colorPrimary = 0xFFC9D1D9, colorBackground = 0xFF0D1117),
            mapOf(FontName.Subheading to Font(fontSize = 19, fontWeight = com.garvatro.components.interfaces.uicustomisation.font.FontWeight.Bold)),
            BorderRadius(8, 8, 2, 2),
        )
        // A fresh mapper is enough for each case.
        val style = DesignTokensToComposeStyleMapper().map(tokens)
        assertEquals(Color(0xFF0D1117), style.componentColors.background)
        assertEquals(Color(0xFF186AFF), style.componentColors.action)
        assertEquals(Color(0xFF6E7681), style.componentColors.border)
        assertEquals(Color(0xFFC9D1D9), style.subHeadingTextStyle.color)
        assertEquals(19.sp, style.subHeadingTextStyle.fontSize)
        assertEquals(FontWeight.Bold, style.subHeadingTextStyle.fontWeight)

        // A DesignTokens built with no arguments maps to ColorTokens' default background.
        val defaults = DesignTokensToComposeStyleMapper().map(DesignTokens())
        assertEquals(Color(ColorTokens().colorBackground), defaults.componentColors.background)
    }

    /**
     * Session scheme names are matched loosely ("Visa", "American Express"). A merchant list
     * narrows the session's list to the overlap.
     */
    @Test
    fun acceptedSchemesAreTheSessionsNarrowedByTheMerchant() {
        val session = PaymentSession(
            "ps_1", "ent", "pc", 1000, "en-GB", "USD",
            listOf(PaymentMethod("card", listOf("Visa", "mastercard", "American Express"))),
            null, null, null,
        )
        // With no configuration, the session's schemes are returned in their order.
        assertEquals(
            listOf(CardScheme.VISA, CardScheme.MASTERCARD, CardScheme.AMERICAN_EXPRESS),
            getSupportedCardSchemes(null as CardConfiguration?, PaymentMethodName.Card, session) { cardSchemes },
        )
        // amex and jcb against a session without JCB leave only American Express.
        assertEquals(
            listOf(CardScheme.AMERICAN_EXPRESS),
            getSupportedCardSchemes(CardConfiguration(listOf("amex", "jcb")), PaymentMethodName.Card, session) { cardSchemes },
        )
        // For GooglePay the result includes JCB and MADA, although the session lists neither.
        assertTrue(
            getSupportedCardSchemes(CardConfiguration(), PaymentMethodName.GooglePay, session) { cardSchemes }
                .containsAll(listOf(CardScheme.JCB, CardScheme.MADA)),
        )
    }
}
