/*
 * Keeps the edit form's rows and the chosen address and phone countries, and turns the rows into a
 * ContactData on confirm. Construction maps each field to a row and takes the address country from
 * the prefilled contact or the device. It then derives the phone country, fills the rows and
 * starts two collectors. One relabels the state row as required or optional for each address
 * country; the other reacts to each phone country. The screen reports edits through the on
 * methods, which also clear the edited row's error, and onConfirmButtonClick validates every row
 * against the current countries.
 */
package com.garvatro.address.ui.edit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.address.model.AddressEditScreenStyle
import com.garvatro.address.model.AddressEditState
import com.garvatro.address.model.AddressFieldItem
import com.garvatro.address.model.State
import com.garvatro.address.utils.AddressValidator
import com.garvatro.address.utils.STATES
import com.garvatro.components.address.StateRequiredCollector
import com.garvatro.components.address.PhoneCountryCollector
import com.garvatro.components.address.R
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.AddressField.Companion.Name
import com.garvatro.components.interfaces.model.contact.Address
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.model.contact.Phone
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.utils.extensions.Utils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The address form: one row per requested field, prefilled from the contact being edited. The
 * address country decides whether the state is picked from a list and whether it is required,
 * and how a ZIP code is entered; the phone number keeps a dialing code of its own. Confirm checks
 * every field and, when all pass, hands the contact on.
 */
class AddressEditViewModel(
    stateData: AddressEditState,
    fieldMapper: Mapper<AddressField, AddressFieldItem>,
    val style: AddressEditScreenStyle,
    private val validator: AddressValidator,
    resourceProvider: ResourceProvider,
    val layoutDirection: LayoutDirection,
    private val onContactDataReady: (ContactData) -> Unit,
) : ViewModel() {

    /**
     * Rows keep the order of stateData.fields, and the positions given to onFieldValueChange index
     * this list.
     */
    val fields: List<AddressFieldItem> = stateData.fields.map(fieldMapper::map)
    /**
     * Keyed by field name. If a name is listed twice, the later row wins here, while both stay in
     * fields.
     */
    val addressFieldMap: Map<Name, AddressFieldItem> = fields.associateBy { it.field.name }

    private val prefilled = stateData.prefilledData
    /**
     * Falls back to the device country, which may still be null when no Country matches it.
     */
    private val _addressCountry = MutableStateFlow(
        prefilled?.address?.country ?: Country.fromIso3166Alpha2(Utils.getDeviceCountry(null)),
    )
    val addressCountry: StateFlow<Country?> = _addressCountry.asStateFlow()

    /**
     * A prefilled phone is matched by dialing code against candidates that list the address
     * country first, ahead of every entry. Without a phone, or with no match, the phone country
     * follows the address country.
     */
    private val _phoneCountry = MutableStateFlow(
        prefilled?.phone?.let { phone ->
            Country.fromDialingCode(phone.countryCode, listOfNotNull(_addressCountry.value) + Country.entries)
        } ?: _addressCountry.value,
    )
    val phoneCountry: StateFlow<Country?> = _phoneCountry.asStateFlow()

    val selectedState: MutableState<State?> = mutableStateOf(null)

    /**
     * Built once from the resource string; markStateRequired adds and removes exactly this text.
     */
    private val optionalSuffix = " (${resourceProvider.getString(R.string.cko_form_optional)})"

    /**
     * prefill runs before the collectors start, so their first values act on rows that are already
     * filled.
     */
    init {
        prefill()
        viewModelScope.launch { subscribePhoneStateUpdated() }
        // Null countries are skipped; for every other country, StateRequiredCollector passes
        // markStateRequired a flag saying whether a state is required.
        viewModelScope.launch {
            addressCountry.filterNotNull().collect(StateRequiredCollector(FlowCollector(::markStateRequired)))
        }
    }

    /**
     * True only for countries with an entry in STATES; those pick a State from a list, while other
     * countries take typed state text.
     */
    fun usesStatePicker(country: Country?): Boolean = STATES.containsKey(country)

    /**
     * A position outside fields is ignored. For a ZIP under the United States, only digits are
     * kept, at most nine: "12345-67890" becomes "123456789".
     */
    fun onFieldValueChange(position: Int, value: String) {
        val item = fields.getOrNull(position) ?: return
        item.state.inputFieldState.text.value =
            if (item.field is AddressField.Zip && _addressCountry.value == Country.UNITED_STATES_OF_AMERICA) {
                value.filter(Char::isDigit).take(US_ZIP_DIGITS)
            } else {
                value
            }
        hideError(item)
    }

    fun onAddressCountryUpdate(country: Country) {
        // changed guards the resets, so picking the same country again keeps the chosen state.
        val changed = _addressCountry.value != country
        _addressCountry.value = country
        addressFieldMap[Name.Country]?.let {
            it.state.inputFieldState.text.value = country.displayName()
            hideError(it)
        }
        if (changed) {
            selectedState.value = null
            addressFieldMap[Name.State]?.let {
                it.state.inputFieldState.text.value = ""
                hideError(it)
            }
            // Runs the current ZIP back through onFieldValueChange so it obeys the new country:
            // switching to the United States turns "AB12 3CD" into "123".
            addressFieldMap[Name.Zip]?.let { onFieldValueChange(fields.indexOf(it), it.state.inputFieldState.text.value) }
        }
        // The phone country adopts the address country only while it is unset; once set, a new
        // address country leaves it alone.
        if (_phoneCountry.value == null) _phoneCountry.value = country
    }

    fun onPhoneDialingCodeUpdate(country: Country) {
        _phoneCountry.value = country
        addressFieldMap[Name.Phone]?.let(::hideError)
    }

    /**
     * Keeps the State for its code and shows its display name in the row.
     */
    fun onAddressStateSelected(addressState: State) {
        selectedState.value = addressState
        addressFieldMap[Name.State]?.let {
            it.state.inputFieldState.text.value = addressState.displayName
            hideError(it)
        }
    }

    /**
     * Shows the error of every field that fails its check; with none failing, the contact goes to
     * onContactDataReady.
     */
    fun onConfirmButtonClick() {
        // Every row is checked even after a failure, so all errors show at once and rows that now
        // pass lose their old error.
        var isValid = true
        fields.forEach { item ->
            val result = validator.validate(
                item.field,
                item.state.inputFieldState.text.value,
                _addressCountry.value,
                _phoneCountry.value,
            )
            if (result is ValidationResult.Failure) {
                isValid = false
                showError(item, result.error.message)
            } else {
                hideError(item)
            }
        }
        // onContactDataReady is called only when no row failed.
        if (isValid) onContactDataReady(contactData())
    }

    /**
     * Collecting a StateFlow never completes, so this suspends until the coroutine is cancelled;
     * init starts it in viewModelScope.
     */
    suspend fun subscribePhoneStateUpdated() {
        phoneCountry.filterNotNull().collect(PhoneCountryCollector(this))
    }

    private fun contactData(): ContactData {
        val country = _addressCountry.value
        // A nine-digit United States ZIP is split as ZIP+4, so "123456789" becomes "12345-6789";
        // five digits, or any other country, stay as typed.
        val zip = text(Name.Zip)?.let {
            if (country == Country.UNITED_STATES_OF_AMERICA && it.length == US_ZIP_DIGITS) "${it.take(5)}-${it.drop(5)}" else it
        }
        // For picker countries the state is the chosen State's code, or null when none is chosen;
        // elsewhere it is the typed text. The phone keeps only digits and takes the phone
        // country's dialing code, or an empty code when none is set. Fields missing from the form
        // come out null.
        return ContactData(
            address = Address(
                country = country,
                addressLine1 = text(Name.AddressLine1),
                addressLine2 = text(Name.AddressLine2),
                city = text(Name.City),
                state = if (usesStatePicker(country)) selectedState.value?.code else text(Name.State),
                zip = zip,
            ),
            phone = text(Name.Phone)?.let { Phone(_phoneCountry.value?.dialingCode ?: "", it.filter(Char::isDigit)) },
            email = text(Name.Email),
            firstName = text(Name.FirstName),
            lastName = text(Name.LastName),
        )
    }

    private fun prefill() {
        val address = prefilled?.address
        val country = _addressCountry.value
        // A saved state matches a listed State by either its code or its display name, so either
        // form of the saved value selects the entry.
        val state = STATES[country]?.firstOrNull { it.code == address?.state || it.displayName == address?.state }
        selectedState.value = state
        // Under a picker country, an unmatched saved state is dropped and the row starts empty;
        // elsewhere the saved text shows as it is. A United States ZIP loses its non-digits to
        // match onFieldValueChange, so "12345-6789" shows as "123456789".
        val values = mapOf(
            Name.FirstName to prefilled?.firstName,
            Name.LastName to prefilled?.lastName,
            Name.AddressLine1 to address?.addressLine1,
            Name.AddressLine2 to address?.addressLine2,
            Name.City to address?.city,
            Name.State to (state?.displayName ?: address?.state.takeUnless { usesStatePicker(country) }),
            Name.Zip to address?.zip?.let { if (country == Country.UNITED_STATES_OF_AMERICA) it.filter(Char::isDigit) else it },
            Name.Country to country?.displayName(),
            Name.Email to prefilled?.email,
            Name.Phone to prefilled?.phone?.number,
        )
        // Names without a row are skipped, and null values become empty text.
        values.forEach { (name, value) -> addressFieldMap[name]?.state?.inputFieldState?.text?.value = value ?: "" }
    }

    private fun markStateRequired(required: Boolean) {
        val item = addressFieldMap[Name.State] ?: return
        val title = item.state.titleState.text
        // The suffix is removed first, so repeated calls never append it twice.
        val base = title.value.removeSuffix(optionalSuffix)
        // The title loses the suffix only when the country requires a state and the field itself
        // is not optional; otherwise the suffix is added.
        title.value = if (required && !item.field.isOptional) base else base + optionalSuffix
    }

    /**
     * Returns trimmed text, with blank rows read as null so they are left out of the contact.
     */
    private fun text(name: Name): String? =
        addressFieldMap[name]?.state?.inputFieldState?.text?.value?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Switches the message under the row and the field's error look together; hideError undoes
     * both but keeps the message text.
     */
    private fun showError(item: AddressFieldItem, message: String) {
        item.state.errorState.text.value = message
        item.state.errorState.isVisible.value = true
        item.state.inputFieldState.isError.value = true
    }

    private fun hideError(item: AddressFieldItem) {
        item.state.errorState.isVisible.value = false
        item.state.inputFieldState.isError.value = false
    }

    private companion object {
        /**
         * The digits in a full United States ZIP+4, without the dash.
         */
        const val US_ZIP_DIGITS = 9
    }
}
