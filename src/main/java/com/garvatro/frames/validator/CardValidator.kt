/*
 * Checks the card form's number, expiry date and security code. Each check returns a string
 * resource id for that field's error, or null when the value is valid. Only expiryDateError
 * depends on the time, and it takes the current calendar as a parameter that can be passed in.
 */
package com.garvatro.frames.validator

import androidx.annotation.StringRes
import com.garvatro.base.model.CardScheme
import com.garvatro.components.card.operations.api.CardValidator as CardRules
import com.garvatro.frames.R
import java.util.Calendar

/** The card rules of the form; each check gives the error text of its field, or null when the value is valid. */
object CardValidator {

    /**
     * A number is valid when its scheme is known and accepted (an empty list accepts all), its length fits the scheme and its
     * check digit is right (the card component's rule; a known scheme means the number is all digits).
     */
    @StringRes
    fun cardNumberError(cardNumber: String, supportedSchemes: List<CardScheme>): Int? {
        val scheme = CardScheme.fromCardNumber(cardNumber)
        // && short-circuits, so the Luhn check runs only after the scheme, support and length
        // tests have passed.
        val valid = scheme != CardScheme.UNKNOWN && (supportedSchemes.isEmpty() || scheme in supportedSchemes) &&
            cardNumber.length in scheme.cardNumberLengths && CardRules.isLuhnValid(cardNumber)
        return if (valid) null else R.string.cko_base_invalid_card_number_error
    }

    /** [expiryDate] holds the digits MMYY; a card is valid until the end of its expiry month. */
    @StringRes
    fun expiryDateError(expiryDate: String, now: Calendar = Calendar.getInstance()): Int? {
        val month = expiryDate.take(2).toIntOrNull()
        val year = expiryDate.drop(2).toIntOrNull()
        // For example, "1325" parses but month 13 is out of range, and "125" fails on length even
        // though both of its parts parse.
        if (expiryDate.length != 4 || month == null || year == null || month !in 1..12) {
            return R.string.cko_base_invalid_expiry_date_error
        }
        // Both dates become a count of months so a single comparison works. For "0430" the count
        // is 2030*12+4 = 24364, and it stays valid while the calendar count is no higher.
        // Calendar.MONTH is zero-based, so the same month gives 3+1 = 4.
        val expiry = (2000 + year) * 12 + month
        val current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        return if (expiry < current) R.string.cko_base_invalid_past_expiry_date_error else null
    }

    /** The security code has the length of the card's scheme (3 or 4 digits while the scheme is unknown). */
    @StringRes
    fun cvvError(cvv: String, scheme: CardScheme): Int? =
        if (cvv.all { it.isDigit() } && cvv.length in scheme.cvvLengths) null else R.string.cko_cvv_component_error
}
