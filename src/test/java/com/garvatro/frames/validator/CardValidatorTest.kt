/*
 * Checks CardValidator's three field checks, each of which returns a string resource id for the
 * error or null when the value is acceptable. The card number check combines the check digit, the
 * length the detected scheme requires, and a list of accepted schemes; an empty list accepts any
 * known scheme. Expiry and security code checks take the current time and the detected scheme as
 * arguments.
 */
package com.garvatro.frames.validator

import com.garvatro.base.model.CardScheme
import com.garvatro.frames.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The card rules the form enables its save button on. */
class CardValidatorTest {
    /**
     * Every card number failure, whatever its cause, yields this same resource.
     */
    private val invalidNumber = R.string.cko_base_invalid_card_number_error

    @Test
    fun cardNumberNeedsCheckDigitLengthAndAcceptedScheme() {
        assertNull(CardValidator.cardNumberError("378282246310005", emptyList()))
        // Differs from 4242424242424242 only in its last digit, so only the check digit fails.
        assertEquals(invalidNumber, CardValidator.cardNumberError("4242424242424241", emptyList()))
        // right check digit, but Mastercard numbers have 16 digits
        assertEquals(invalidNumber, CardValidator.cardNumberError("555555555555444", emptyList()))
        // no scheme starts with 9
        assertEquals(invalidNumber, CardValidator.cardNumberError("9999999999999995", emptyList()))
        // A non-empty list narrows acceptance: this number is refused when only MASTERCARD is
        // allowed, while a 16-digit Mastercard number passes.
        assertEquals(invalidNumber, CardValidator.cardNumberError("4242424242424242", listOf(CardScheme.MASTERCARD)))
        assertNull(CardValidator.cardNumberError("5555555555554444", listOf(CardScheme.MASTERCARD)))
    }

    @Test
    fun expiryDateMustBeAMonthNotInThePast() {
        // The current time is passed in as a fixed Calendar so results do not depend on the real
        // clock. Expiry strings are MMYY.
        val now = Calendar.getInstance().apply { set(2030, Calendar.JUNE, 15) }
        // An expiry in the current month is still valid, while 0530, one month earlier, is already
        // past.
        assertNull(CardValidator.expiryDateError("0630", now))
        assertNull(CardValidator.expiryDateError("0131", now))
        assertEquals(R.string.cko_base_invalid_past_expiry_date_error, CardValidator.expiryDateError("0530", now))
        assertEquals(R.string.cko_base_invalid_past_expiry_date_error, CardValidator.expiryDateError("1229", now))
        // A month of 13, or a string of only three digits, is malformed and gets the general
        // expiry error rather than the past-date one.
        assertEquals(R.string.cko_base_invalid_expiry_date_error, CardValidator.expiryDateError("1330", now))
        assertEquals(R.string.cko_base_invalid_expiry_date_error, CardValidator.expiryDateError("063", now))
    }

    @Test
    fun securityCodeLengthFollowsTheScheme() {
        // The scheme detected from the number drives cvvError: American Express needs four digits
        // and the other number three.
        val scheme = { number: String -> CardScheme.fromCardNumber(number) }
        assertEquals(CardScheme.AMERICAN_EXPRESS, scheme("378282246310005"))
        assertNull(CardValidator.cvvError("1234", scheme("378282246310005")))
        assertEquals(R.string.cko_cvv_component_error, CardValidator.cvvError("123", scheme("378282246310005")))
        assertNull(CardValidator.cvvError("123", scheme("4242424242424242")))
        assertEquals(R.string.cko_cvv_component_error, CardValidator.cvvError("1234", scheme("4242424242424242")))
        // while the scheme is unknown either length is accepted
        assertNull(CardValidator.cvvError("1234", scheme("")))
        assertNull(CardValidator.cvvError("123", scheme("")))
    }
}
