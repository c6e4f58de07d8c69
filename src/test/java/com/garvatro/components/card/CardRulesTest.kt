/*
 * Tests the card rules below the UI: scheme detection from leading digits, number length and check
 * digit, expiry parsing and dating, CVV length and when a CVV is optional, the co-badged scheme
 * choice, and refusal by card type. One CardValidator is shared. It is built on the accepted
 * scheme list and a fixed current month, so expiry results don't depend on when the tests run.
 * Validation failures are compared by error code through code().
 */
package com.garvatro.components.card

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.garvatro.components.card.operations.api.CardValidator
import com.garvatro.components.card.operations.model.ExpiryDate
import com.garvatro.components.card.ui.component.cardnumber.SchemeChoiceUiVisibilityUseCase
import com.garvatro.components.card.operations.validator.CardTypeValidator
import com.garvatro.components.card.ui.manager.PaymentFormStateManager
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.component.CardConfiguration
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.ui.model.CardScheme
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the card fields rest on: number, scheme, expiry, security code, co-badging. */
@RunWith(RobolectricTestRunner::class)
class CardRulesTest {
    /**
     * Supplies the localised messages that the validators and CardTypeValidator put into results
     * and state.
     */
    private val resources = ResourceProvider(ApplicationProvider.getApplicationContext<Context>())
    /**
     * Discover is not in this list, so a Discover number fails as not supported.
     */
    private val accepted = listOf(CardScheme.VISA, CardScheme.MASTERCARD, CardScheme.AMERICAN_EXPRESS, CardScheme.CARTES_BANCAIRES)
    private val schemes = SupportedSchemesRepository(accepted, emptyList()) { PaymentMethodName.Card }
    /**
     * The lambda supplies the current month and is pinned so that expiry checks are repeatable.
     */
    private val validator = CardValidator(schemes, resources) { YearMonth.of(2026, 6) }

    /**
     * Each prefix maps to a scheme: for example 2221 is Mastercard while 2721 is unknown, and an
     * empty input gives UNKNOWN. The prefix is passed as the assertion message, so a failure names
     * it.
     */
    @Test
    fun schemeComesFromTheLeadingDigits() {
        mapOf(
            "4" to CardScheme.VISA, "51" to CardScheme.MASTERCARD, "2221" to CardScheme.MASTERCARD, "2721" to CardScheme.UNKNOWN,
            "34" to CardScheme.AMERICAN_EXPRESS, "37" to CardScheme.AMERICAN_EXPRESS, "36" to CardScheme.DINERS_CLUB,
            "3528" to CardScheme.JCB, "6011" to CardScheme.DISCOVER, "65" to CardScheme.DISCOVER, "62" to CardScheme.UNION_PAY,
            "6759" to CardScheme.MAESTRO, "9" to CardScheme.UNKNOWN, "" to CardScheme.UNKNOWN,
        ).forEach { (digits, scheme) -> assertEquals(digits, scheme, validator.detectScheme(digits)) }
    }

    /**
     * A number must have a length its scheme allows, pass the check digit and belong to an
     * accepted scheme.
     */
    @Test
    fun cardNumberNeedsItsSchemesLengthTheCheckDigitAndAnAcceptedScheme() {
        assertEquals(null, code(validator.validateCardNumber("4242424242424242", CardScheme.VISA)))
        assertEquals(CardValidator.CARD_NUMBER_INVALID, code(validator.validateCardNumber("4242424242424241", CardScheme.VISA)))
        // Fifteen digits is too short for Visa, so the number is reported as incomplete rather
        // than invalid.
        assertEquals(CardValidator.CARD_NUMBER_INCOMPLETE, code(validator.validateCardNumber("424242424242421", CardScheme.VISA)))
        // Thirteen digits is a length Visa allows, so this shorter number passes.
        assertEquals(null, code(validator.validateCardNumber("4222222222222", CardScheme.VISA)))
        assertEquals(CardValidator.CARD_NUMBER_INCOMPLETE, code(validator.validateCardNumber("42424242", CardScheme.VISA)))
        assertEquals(CardValidator.CARD_NUMBER_INVALID, code(validator.validateCardNumber("3782822463100051", CardScheme.AMERICAN_EXPRESS)))
        assertEquals(null, code(validator.validateCardNumber("378282246310005", CardScheme.AMERICAN_EXPRESS)))
        // The number is rejected only because Discover is not accepted here.
        assertEquals(CardValidator.CARD_SCHEME_NOT_SUPPORTED, code(validator.validateCardNumber("6011111111111117", CardScheme.DISCOVER)))
        // In the check-digit example, changing only the last digit from 3 to 0 turns a pass into a
        // fail.
        assertTrue(CardValidator.isLuhnValid("79927398713"))
        assertFalse(CardValidator.isLuhnValid("79927398710"))
    }

    /**
     * Parsing splits the typed digits into month and year, using -1 for a part not typed yet.
     * Validation rejects incomplete input, month 0 and any month before the fixed current one.
     */
    @Test
    fun expiryIsAMonthThatExistsAndIsNotPast() {
        // With three digits the first is the month: 528 gives month 5 and year 28, and 132 gives
        // month 1 and year 32.
        assertEquals(ExpiryDate(5, 28), validator.extractDateToMonthAndYear("528"))
        assertEquals(ExpiryDate(1, 32), validator.extractDateToMonthAndYear("132"))
        // Two digits give only the month, and one digit gives neither part.
        assertEquals(ExpiryDate(12, -1), validator.extractDateToMonthAndYear("12"))
        assertEquals(ExpiryDate(-1, -1), validator.extractDateToMonthAndYear("1"))
        assertEquals(CardValidator.EXPIRY_DATE_INCOMPLETE, code(validator.validateExpiryDate(12, -1)))
        // Month 0 does not exist, so the date is invalid even though its year is in the future.
        assertEquals(CardValidator.EXPIRY_DATE_INVALID, code(validator.validateExpiryDate(0, 30)))
        // The month just before the fixed current month is past, while the current month itself
        // still passes.
        assertEquals(CardValidator.EXPIRY_DATE_INVALID, code(validator.validateExpiryDate(5, 26)))
        assertEquals(null, code(validator.validateExpiryDate(6, 26)))
        assertEquals(null, code(validator.validateExpiryDate(1, 27)))
    }

    /**
     * American Express needs four digits and Visa three; with an UNKNOWN scheme both lengths pass.
     * An empty CVV is then checked against the display setting and the custom-CVV flag.
     */
    @Test
    fun securityCodeHasItsSchemesLengthAndMayBeOptional() {
        assertEquals(null, code(validator.validateCvv("1234", CardScheme.AMERICAN_EXPRESS)))
        assertEquals(CardValidator.CVV_INVALID, code(validator.validateCvv("123", CardScheme.AMERICAN_EXPRESS)))
        assertEquals(CardValidator.CVV_INVALID, code(validator.validateCvv("1234", CardScheme.VISA)))
        // Until the scheme is known, both three and four digits are accepted.
        assertEquals(null, code(validator.validateCvv("123", CardScheme.UNKNOWN)))
        assertEquals(null, code(validator.validateCvv("1234", CardScheme.UNKNOWN)))

        // In these three cases an empty CVV is accepted only with OPTIONAL display and the
        // custom-CVV flag off.
        val form = PaymentFormStateManager(DisplayCvvConfiguration.OPTIONAL)
        assertTrue(form.isCvvAccepted(isCvvFilled = false, customCvvEnabled = false, displayCvvConfiguration = DisplayCvvConfiguration.OPTIONAL))
        assertFalse(form.isCvvAccepted(isCvvFilled = false, customCvvEnabled = true, displayCvvConfiguration = DisplayCvvConfiguration.OPTIONAL))
        assertFalse(form.isCvvAccepted(isCvvFilled = false, customCvvEnabled = false, displayCvvConfiguration = DisplayCvvConfiguration.SHOW))
    }

    /**
     * A choice is offered only when the metadata names cartes_bancaires and the merchant accepts
     * it. The keys of the returned map are the offered schemes.
     */
    @Test
    fun onlyACardCoBadgedWithCartesBancairesOffersAChoiceOfAcceptedSchemes() {
        val useCase = SchemeChoiceUiVisibilityUseCase(schemes)
        // A co-badged Visa offers both Cartes Bancaires and Visa.
        assertEquals(setOf(CardScheme.CARTES_BANCAIRES, CardScheme.VISA), useCase.execute(CardMetadata("49701012", "Visa", "cartes_bancaires")).keys)
        // Another local scheme, no local scheme and null metadata all give an empty map.
        assertTrue(useCase.execute(CardMetadata("44640400", "Visa", "mada")).isEmpty())
        assertTrue(useCase.execute(CardMetadata("42424242", "Visa")).isEmpty())
        assertTrue(useCase.execute(null).isEmpty())
        // If the merchant does not accept Cartes Bancaires, the same co-badged card offers no
        // choice.
        val withoutCb = SupportedSchemesRepository(listOf(CardScheme.VISA), emptyList()) { PaymentMethodName.Card }
        assertTrue(SchemeChoiceUiVisibilityUseCase(withoutCb).execute(CardMetadata("49701012", "Visa", "cartes_bancaires")).isEmpty())
    }

    /**
     * The validator writes its verdict into the shared state's not-supported message rather than
     * returning it.
     */
    @Test
    fun aCardTypeTheGatewayDoesNotNameIsRefused() {
        // A real PaymentStateManager with CVV shown for both settings, so the message can be read
        // back from the flow it writes.
        val state = PaymentStateManager(
            schemes,
            DisplayCvvRepository(DisplayCvvConfiguration.SHOW, DisplayCvvConfiguration.SHOW) { PaymentMethodName.Card },
            MutableStateFlow(PaymentState.Default),
            CardConfiguration(),
        )
        val types = CardTypeValidator(state, resources)
        // DEFERRED_DEBIT is accepted, so the message stays blank.
        types.validate(CardMetadata("40000566", "Visa", cardType = "DEFERRED_DEBIT"))
        assertEquals("", state.merchantCardNotSupportedErrorMessage.value)
        types.validate(CardMetadata("40000566", "Visa", cardType = "GIFT"))
        assertEquals("This card type is not accepted", state.merchantCardNotSupportedErrorMessage.value)
    }

    /**
     * Returns null for success, and for a Failure its error code to compare with CardValidator's
     * constants.
     */
    private fun code(result: ValidationResult<Unit>): String? = (result as? ValidationResult.Failure)?.error?.errorCode
}
