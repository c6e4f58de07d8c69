/*
 * The save-card form lives in a single MutableStateFlow. Every change goes through update with
 * copy, so it applies atomically to the latest state. Editing a field clears that field's error.
 * prefill loads known contact details and locks non-blank ones as read-only.
 * customerTokenOrShowError validates one snapshot, writes the resulting errors back, and encodes a
 * customer token only when both email and phone pass.
 */
package com.garvatro.components.rememberme.savecard

import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.rememberme.di.DefaultStyleProvider
import com.garvatro.components.rememberme.model.CustomerInfo
import com.garvatro.components.rememberme.utils.JWTTokenEncoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The save-card form: whether the shopper asked to save the card, and the email and phone the
 * remember-me account is opened with. A prefilled value is shown read-only until edited.
 */
data class SaveCardViewState(
    val isChecked: Boolean = false,
    val email: String = "",
    val phoneNumber: String = "",
    val country: Country? = null,
    val isEmailEditing: Boolean = true,
    val isPhoneEditing: Boolean = true,
    val emailError: String? = null,
    val phoneError: String? = null,
)

/**
 * Holds the save-card form for the card component and its view; getString gives the error texts.
 */
class SaveCardViewStateRepository(
    isCheckedByDefault: Boolean,
    internal val styleProvider: DefaultStyleProvider,
    private val encoder: JWTTokenEncoder,
    private val getString: (Int) -> String,
    private val logDetails: LogDetails,
    private val logger: Logger,
) {
    /**
     * isCheckedByDefault sets only the starting value. Later changes come from onCheckedChange.
     */
    private val _state = MutableStateFlow(SaveCardViewState(isChecked = isCheckedByDefault))
    val state: StateFlow<SaveCardViewState> = _state.asStateFlow()

    fun prefill(info: CustomerInfo?) {
        // A null info leaves the form unchanged.
        info ?: return
        _state.update {
            // Email and phone are replaced even when the shopper has typed them, so a null email
            // clears the field and opens it for editing. The country is kept when info has none.
            it.copy(
                email = info.email.orEmpty(),
                isEmailEditing = info.email.isNullOrBlank(),
                phoneNumber = info.phoneNumber.orEmpty(),
                isPhoneEditing = info.phoneNumber.isNullOrBlank(),
                country = info.phoneCountry ?: it.country,
            )
        }
    }

    fun onCheckedChange(isChecked: Boolean) = _state.update { it.copy(isChecked = isChecked) }

    fun onEmailChange(email: String) = _state.update { it.copy(email = email.trim(), emailError = null) }

    /**
     * Only digits are kept, so "+44 (0)7700" is stored as "4407700".
     */
    fun onPhoneNumberChange(phoneNumber: String) =
        _state.update { it.copy(phoneNumber = phoneNumber.filter { c -> c.isDigit() }, phoneError = null) }

    /**
     * The phone error is cleared because the phone rule depends on a country being set.
     */
    fun onCountryChange(country: Country) = _state.update { it.copy(country = country, phoneError = null) }

    fun onEmailEditClick() = _state.update { it.copy(isEmailEditing = true) }

    /**
     * Only prefill and validation change these flags; these click handlers can only open a field,
     * never close it.
     */
    fun onPhoneEditClick() = _state.update { it.copy(isPhoneEditing = true) }

    /**
     * The customer token for saving the card, or null when a detail is wrong: each wrong one then
     * shows its error (fields being read-only are opened for editing).
     */
    fun customerTokenOrShowError(): String? {
        // Validation and encoding both read this one snapshot, so a concurrent edit cannot slip
        // into the token unchecked.
        val state = _state.value
        val emailError = validateEmail(state.email)
        val phoneError = validatePhone(state.phoneNumber, state.country)
        // Errors are written even when null, which clears stale messages. A field with an error is
        // forced open, and a field already open stays open.
        _state.update {
            it.copy(
                emailError = emailError,
                phoneError = phoneError,
                isEmailEditing = it.isEmailEditing || emailError != null,
                isPhoneEditing = it.isPhoneEditing || phoneError != null,
            )
        }
        if (emailError != null || phoneError != null) {
            // The log lists the error messages, not the values entered.
            logger.logWarning("Save card details invalid (${logDetails.type})", "SAVE_CARD_INVALID", listOfNotNull(emailError, phoneError).joinToString())
            return null
        }
        // A null country always fails validatePhone, so the dialing code is never null at this
        // point.
        return encoder.encode(JWTTokenEncoder.Payload(state.email, state.phoneNumber, state.country?.dialingCode))
    }

    private fun validateEmail(email: String): String? = when {
        email.isBlank() -> getString(com.garvatro.components.ui.R.string.cko_form_required)
        !EMAIL.matches(email) -> getString(com.garvatro.components.address.R.string.cko_form_email_format_invalid)
        else -> null
    }

    private fun validatePhone(number: String, country: Country?): String? = when {
        number.isBlank() -> getString(com.garvatro.components.ui.R.string.cko_form_required)
        // The range is inclusive and counts the stored characters: 5 fails, 6 through 14 pass, and
        // 15 fails.
        country == null || number.length !in PHONE_DIGITS -> getString(com.garvatro.frames.R.string.cko_billing_form_input_field_phone_number_error)
        else -> null
    }

    private companion object {
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]{2,}$")
        val PHONE_DIGITS = 6..14
    }
}
