/*
 * Validates address input for the edit form and returns either the cleaned value or an error. The
 * error's code is one of the constants below and its message comes from the resource provider.
 * Blank input is settled first. Only non-blank text reaches the per-field rules, and fields
 * without a rule pass as trimmed text.
 */
package com.garvatro.address.utils

import android.util.Patterns
import com.garvatro.components.address.R
import com.garvatro.components.interfaces.error.model.OperationsError
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.ui.ResourceProvider

/**
 * Checks one address field against the rules of the address country: a required field must not
 * be blank (the state only where STATE_REQUIRED_COUNTRIES need one), an email must be well
 * formed, a phone number must hold from 6 digits up to what E.164 leaves beside the dialing code
 * (other characters are dropped), and a US ZIP code is 5 or 9 digits. A valid value comes back
 * trimmed (a phone number as its digits).
 */
class AddressValidator(private val resourceProvider: ResourceProvider) {

    /**
     * phoneCountry defaults to the address country, and only the phone check reads it.
     */
    internal fun validate(
        field: AddressField,
        value: String,
        country: Country?,
        phoneCountry: Country? = country,
    ): ValidationResult<String> {
        val text = value.trim()
        if (text.isEmpty()) {
            // A non-optional State field is required only for countries in
            // STATE_REQUIRED_COUNTRIES. A blank field that is not required succeeds with an empty
            // string.
            val required = when (field) {
                is AddressField.State -> !field.isOptional && country in STATE_REQUIRED_COUNTRIES
                else -> !field.isOptional
            }
            return if (required) failure(REQUIRED, com.garvatro.components.ui.R.string.cko_form_required) else ValidationResult.Success(text)
        }
        return when (field) {
            is AddressField.Email ->
                if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) ValidationResult.Success(text)
                else failure(EMAIL_INVALID, R.string.cko_form_email_format_invalid)

            is AddressField.Phone -> {
                // Spaces, dashes and other non-digits are dropped, both for counting and in the
                // value returned.
                val digits = text.filter(Char::isDigit)
                // Without a phone country or dialing code, the code counts as one digit. For
                // example, a two-digit code allows at most 13 number digits, since 14 plus 2
                // exceeds 15.
                val codeDigits = phoneCountry?.dialingCode?.count(Char::isDigit) ?: 1
                when {
                    digits.length < MIN_PHONE_DIGITS -> failure(TOO_SHORT, R.string.cko_form_insufficient_characters)
                    digits.length + codeDigits > MAX_E164_DIGITS -> failure(TOO_LONG, R.string.cko_form_exceed_character_limit)
                    else -> ValidationResult.Success(digits)
                }
            }

            is AddressField.Zip ->
                if (country != Country.UNITED_STATES_OF_AMERICA) ValidationResult.Success(text)
                else when (text.filter(Char::isDigit).length) {
                    // Only US ZIP codes are checked, by digit count, and the trimmed text is
                    // returned as written. For example, 12345-6789 has 9 digits and passes; 6 to 8
                    // digits are too short, 10 or more too long.
                    US_ZIP_LENGTH, US_ZIP_PLUS_FOUR_LENGTH -> ValidationResult.Success(text)
                    in 0 until US_ZIP_PLUS_FOUR_LENGTH -> failure(TOO_SHORT, R.string.cko_form_insufficient_characters)
                    else -> failure(TOO_LONG, R.string.cko_form_exceed_character_limit)
                }

            else -> ValidationResult.Success(text)
        }
    }

    private fun failure(code: String, message: Int) =
        ValidationResult.Failure(OperationsError(code, resourceProvider.getString(message)))

    private companion object {
        const val REQUIRED = "address_field_required"
        const val EMAIL_INVALID = "address_email_invalid"
        const val TOO_SHORT = "address_field_too_short"
        const val TOO_LONG = "address_field_too_long"
        const val MIN_PHONE_DIGITS = 6
        const val MAX_E164_DIGITS = 15
        const val US_ZIP_LENGTH = 5
        const val US_ZIP_PLUS_FOUR_LENGTH = 9
    }
}
