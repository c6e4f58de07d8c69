/*
 * Validates card input against fixed scheme rules and the schemes in supportedSchemesRepository.
 * It returns a ValidationResult whose failure carries a companion code and a message from
 * resourceProvider. detectScheme picks the scheme, cardNumberLengths and commonLength give its
 * lengths, and validateCardNumber ends with isLuhnValid. currentMonth is read on each expiry
 * check.
 */
package com.garvatro.components.card.operations.api

import com.garvatro.components.card.R
import com.garvatro.components.card.operations.model.ExpiryDate
import com.garvatro.components.card.utils.extensions.toExpiryDate
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.error.ValidationError
import java.time.YearMonth
import com.garvatro.components.ui.R as UiR

/**
 * The rules of the card fields: the number (scheme, length, check digit, accepted schemes), the
 * expiry date (a month that exists, not in the past) and the security code (its scheme's length).
 * An incomplete value fails with an INCOMPLETE code, a wrong one with an INVALID code.
 */
class CardValidator(
    private val supportedSchemesRepository: SupportedSchemesRepository,
    private val resourceProvider: ResourceProvider,
    private val currentMonth: () -> YearMonth = { YearMonth.now() },
) {

    /**
     * The scheme the number's leading digits (its issuer identification number) belong to.
     */
    fun detectScheme(cardNumber: String): CardScheme {
        // prefix(n) is the first n characters as a number, or -1 when fewer are typed, so short
        // input matches no range; for example "53" gives prefix(2) 53 and prefix(4) -1.
        val prefix = { digits: Int -> cardNumber.take(digits).takeIf { it.length == digits }?.toInt() ?: -1 }
        // Branches are tried in order, so a leading 4 is Visa before anything else. "2221" reaches
        // Mastercard only through prefix(4), since 22 is outside 51..55. Empty input is UNKNOWN.
        return when {
            cardNumber.startsWith("4") -> CardScheme.VISA
            prefix(2) == 34 || prefix(2) == 37 -> CardScheme.AMERICAN_EXPRESS
            prefix(2) in 51..55 || prefix(4) in 2221..2720 -> CardScheme.MASTERCARD
            prefix(3) in 300..305 || prefix(2) == 36 || prefix(2) == 38 || prefix(2) == 39 -> CardScheme.DINERS_CLUB
            prefix(4) in 3528..3589 -> CardScheme.JCB
            prefix(4) == 6011 || prefix(3) in 644..649 || prefix(2) == 65 -> CardScheme.DISCOVER
            prefix(2) == 62 || prefix(2) == 81 -> CardScheme.UNION_PAY
            prefix(2) == 50 || prefix(2) in 56..58 || prefix(2) == 67 || prefix(3) == 639 -> CardScheme.MAESTRO
            else -> CardScheme.UNKNOWN
        }
    }

    /**
     * The number lengths the scheme issues.
     */
    fun cardNumberLengths(scheme: CardScheme): IntRange = when (scheme) {
        // This when has no else, so a new CardScheme entry must get a range here before the code
        // compiles.
        CardScheme.AMERICAN_EXPRESS -> 15..15
        CardScheme.MASTERCARD, CardScheme.MADA, CardScheme.CARTES_BANCAIRES -> 16..16
        CardScheme.DINERS_CLUB -> 14..19
        CardScheme.VISA -> 13..19
        CardScheme.DISCOVER, CardScheme.JCB, CardScheme.UNION_PAY -> 16..19
        CardScheme.MAESTRO, CardScheme.UNKNOWN -> 12..19
    }

    /**
     * The length most of the scheme's numbers have: a wrong number of that length is shown as
     * wrong while typing; a shorter one may still grow into a right one.
     */
    private fun commonLength(scheme: CardScheme, lengths: IntRange): Int = when (scheme) {
        CardScheme.AMERICAN_EXPRESS -> 15
        CardScheme.DINERS_CLUB -> 14
        else -> minOf(16, lengths.last)
    }

    internal fun validateCardNumber(cardNumber: String, scheme: CardScheme): ValidationResult<Unit> {
        val lengths = cardNumberLengths(scheme)
        return when {
            // Order matters: non-digits, then scheme acceptance, then length, then check digit. A
            // short number of an unaccepted scheme therefore reports not supported first. Empty
            // input reaches the length test as incomplete.
            cardNumber.any { !it.isDigit() } -> cardNumberFailure(CARD_NUMBER_INVALID)
            scheme != CardScheme.UNKNOWN && scheme !in supportedSchemesRepository.supportedSchemes() ->
                ValidationResult.Failure(ValidationError(CARD_SCHEME_NOT_SUPPORTED, resourceProvider.getString(UiR.string.cko_card_number_not_supported)))
            cardNumber.length < lengths.first -> cardNumberFailure(CARD_NUMBER_INCOMPLETE)
            cardNumber.length > lengths.last -> cardNumberFailure(CARD_NUMBER_INVALID)
            // A 13-digit Visa failing Luhn is still INCOMPLETE (13 < 16); at 16 digits it is
            // INVALID.
            !isLuhnValid(cardNumber) ->
                cardNumberFailure(if (cardNumber.length >= commonLength(scheme, lengths)) CARD_NUMBER_INVALID else CARD_NUMBER_INCOMPLETE)
            else -> ValidationResult.Success(Unit)
        }
    }

    /**
     * Month and two-digit year from the digits typed; -1 marks a part not typed in full. A first
     * digit from 2 to 9, or a 1 followed by a digit above 2, is a whole month.
     */
    fun extractDateToMonthAndYear(input: String): ExpiryDate = input.toExpiryDate()

    // Month is checked before year, so month 13 is INVALID even with the year unfinished.
    internal fun validateExpiryDate(month: Int, year: Int): ValidationResult<Unit> = when {
        month == -1 -> expiryFailure(EXPIRY_DATE_INCOMPLETE, R.string.cko_card_expiry_date_incomplete)
        month !in 1..12 -> expiryFailure(EXPIRY_DATE_INVALID, R.string.cko_card_expiry_date_invalid)
        year == -1 -> expiryFailure(EXPIRY_DATE_INCOMPLETE, R.string.cko_card_expiry_date_incomplete)
        // The year is read as 2000 plus its two digits, so 30 becomes 2030. The comparison is
        // strict, so the current month passes.
        YearMonth.of(2000 + year, month) < currentMonth() -> expiryFailure(EXPIRY_DATE_INVALID, R.string.cko_card_expiry_date_invalid)
        else -> ValidationResult.Success(Unit)
    }

    /**
     * The code must have one of the lengths of the scheme: four digits for American Express,
     * three for the others, either while the scheme is not known.
     */
    internal fun validateCvv(cvv: String, scheme: CardScheme): ValidationResult<Unit> =
        if (cvv.all { it.isDigit() } && cvv.length in scheme.cvvLength) {
            // There is no incomplete code here: a code still being typed fails as CVV_INVALID.
            ValidationResult.Success(Unit)
        } else {
            ValidationResult.Failure(ValidationError(CVV_INVALID, resourceProvider.getString(UiR.string.cko_card_security_code_invalid)))
        }

    // Incomplete and invalid numbers share one message; only the code tells them apart.
    private fun cardNumberFailure(code: String) =
        ValidationResult.Failure(ValidationError(code, resourceProvider.getString(R.string.cko_card_number_invalid)))

    private fun expiryFailure(code: String, messageId: Int) =
        ValidationResult.Failure(ValidationError(code, resourceProvider.getString(messageId)))

    companion object {
        const val EXPIRY_DATE_INCOMPLETE = "ValidationError:1001"
        const val EXPIRY_DATE_INVALID = "ValidationError:1002"
        const val CARD_NUMBER_INCOMPLETE = "ValidationError:1003"
        const val CARD_NUMBER_INVALID = "ValidationError:1004"
        const val CARD_SCHEME_NOT_SUPPORTED = "ValidationError:1005"
        const val CVV_INVALID = "ValidationError:1006"

        /**
         * The check digit rule: doubling every second digit from the right, the digit sum is a
         * multiple of ten.
         */
        fun isLuhnValid(number: String): Boolean = number.reversed().mapIndexed { index, char ->
            val digit = char - '0'
            // Digits at odd indexes from the right are doubled, and results above 9 drop by 9. For
            // 4111111111111111 that gives eight plain 1s, seven doubled 1s (14) and the 4 doubled
            // to 8: 30, which passes. Sums are right only for digit input, which
            // validateCardNumber checks before calling this.
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0
    }
}
